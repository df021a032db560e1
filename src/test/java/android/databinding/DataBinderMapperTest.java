/*
 * Checks under Robolectric that the generated data binding classes bind the views of inflated
 * layouts. The fields of an activity's binding, and of its included toolbar, must point at the
 * very views found by id. The binding class chosen must also match the layout variant for the
 * screen. The phone part runs with the default qualifiers; the tablet part switches to sw600dp and
 * builds a new activity, so that its inflater resolves the tablet layout.
 */
package android.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.databinding.ActivityRegistrationnBinding;
import com.hp.pregnancy.lite.databinding.FragmentDailyBlogPosttBinding;
import com.hp.pregnancy.lite.databinding.FragmentDailyBlogPosttBindingImpl;
import com.hp.pregnancy.lite.databinding.FragmentDailyBlogPosttBindingSw600dpImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void inflatedLayoutsBindThroughTheMapperOnPhoneAndTablet() {
        AppCompatActivity phone = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityRegistrationnBinding registration =
                DataBindingUtil.setContentView(phone, R.layout.activity_registrationn);
        // The included toolbar gets its own binding, reached through the including one.
        assertSame(phone.findViewById(R.id.headingTitle), registration.toolbarLayout.headingTitle);
        assertSame(phone.findViewById(R.id.registration_fragment_container),
                registration.registrationFragmentContainer);

        // The root tag picks the Impl of the layout variant that was inflated.
        FragmentDailyBlogPosttBinding phoneBlog = FragmentDailyBlogPosttBinding.inflate(phone.getLayoutInflater());
        assertTrue(phoneBlog instanceof FragmentDailyBlogPosttBindingImpl);
        assertSame(phoneBlog.getRoot().findViewById(R.id.tv_blog_title), phoneBlog.tvBlogTitle);

        // Qualifiers set here only affect resources resolved afterwards, which is why the tablet
        // activity is built after this call and the phone binding above keeps its Impl.
        RuntimeEnvironment.setQualifiers("sw600dp");
        AppCompatActivity tablet = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentDailyBlogPosttBinding tabletBlog = FragmentDailyBlogPosttBinding.inflate(tablet.getLayoutInflater());
        assertTrue(tabletBlog instanceof FragmentDailyBlogPosttBindingSw600dpImpl);
        assertSame(tabletBlog.getRoot().findViewById(R.id.tv_blog_title), tabletBlog.tvBlogTitle);
        // getBinding on the root view returns the binding created at inflation, not a new one, so
        // code that looks a binding up from a view sees the same fields.
        assertSame(tabletBlog, DataBindingUtil.getBinding(tabletBlog.getRoot()));
    }
}
