package android.databinding;

/**
 * The app's binding component, which the data-binding compiler generates for each app. It declares
 * no getters because the app's layouts use no instance binding adapters.
 */
public interface DataBindingComponent {
}
