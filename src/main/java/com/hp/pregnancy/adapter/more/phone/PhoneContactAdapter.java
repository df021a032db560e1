/*
 * Backs a searchable list used to import phone contacts, where an entry whose name is one
 * character long is drawn as a section header and any other entry as a contact row.
 * phoneFilterContactList keeps the full list given at construction. phoneContactList is the list
 * currently shown, and NameFilter replaces it with a case-insensitive substring match.
 * publishResults also stores the shown list in ImportContactActivity.indexedColleagueData.
 * resetData points the shown list back at the full list.
 */
package com.hp.pregnancy.adapter.more.phone;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.more.phone.ImportContactActivity;
import com.hp.pregnancy.model.Phone;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;

/**
 * Adapter for getting phone contact details
 *
 */
public class PhoneContactAdapter extends BaseAdapter implements Filterable
{

	private ArrayList<Phone> phoneContactList;
	private ArrayList<Phone> phoneFilterContactList;
	private Filter nameFilter;
	private Context context;
	private LayoutInflater layoutInflater;
	private Typeface tfLight;
	/**
	 * Constructor for class
	 * @param context
	 * @param contactList
	 */
	public PhoneContactAdapter(Context context, ArrayList<Phone> contactList)
	{
		this.context = context;
		this.phoneContactList = contactList;
		// Both fields start as the same list object; filtering assigns a new list to
		// phoneContactList, so the full list itself is not changed.
		this.phoneFilterContactList = contactList;
		layoutInflater = LayoutInflater.from(context);
		tfLight = PregnancyConfiguration.getHelviticaLight(context);
	}

	public int getCount() 
	{
		// Counts and items come from the currently shown, possibly filtered, list.
		return phoneContactList.size();
	}

	public Object getItem(int position) 
	{
		return phoneContactList.get(position);
	}
	public long getItemId(int id) 
	{
		// The position doubles as the row id.
		return id;		
	}

	public View getView(int position, View convertView, ViewGroup arg2)
	{
		View v;
		Phone contact = phoneContactList.get(position);
		// A one-character name such as "A" marks a section header instead of a contact.
		if(contact.getName().length() == 1)
		{	
			// A new view is inflated on every call and convertView is ignored, so a header layout
			// is never reused for a contact or the other way round.
			v = layoutInflater.inflate(R.layout.section_header, null);
			NameHolder nameHolder = new NameHolder();
			nameHolder.name=(TextView)v.findViewById(R.id.title);
			nameHolder.name.setTypeface(tfLight);
			nameHolder.name.setText(contact.getName());
			v.invalidate();
		}
		else
		{
			v = layoutInflater.inflate(R.layout.contact_list_item, null);
			ViewHolder holder = new ViewHolder();
			holder.buddyName=(TextView)v.findViewById(R.id.country_name_title);
			holder.buddyName.setTypeface(tfLight);
			holder.buddyName.setPaintFlags(holder.buddyName.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			holder.buddyName.setText(contact.getName());
			v.invalidate();
		}
		return v; 
	}

	@Override
	public Filter getFilter()
	{
		// One filter is created on first use and reused afterwards.
		if(nameFilter == null)
		{
			nameFilter = new NameFilter();
		}
		System.out.println(nameFilter);
		return nameFilter;

	}

	public void resetData(){
		// Restores the full list but does not call notifyDataSetChanged.
		phoneContactList = phoneFilterContactList; 
	}

	public ArrayList<Phone> getPhoneContactList() {
		return phoneContactList;
	}

	public void setPhoneContactList(ArrayList<Phone> phoneContactList) {
		this.phoneContactList = phoneContactList;
	}

	/**
	 * Custom inner class for search phone contact
	 */
	private class NameFilter extends Filter
	{
		/**
		 * perform filter for contact name search 
		 * @param constraint text to match in contact names
		 * @return results
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) 
		{
			FilterResults results = new FilterResults();
			// A null or empty constraint yields the full list.
			if (constraint != null && constraint.length() != 0)
			{
				ArrayList<Phone> phoneList = new ArrayList<Phone>();
				for (Phone contact : phoneFilterContactList)
				{
					// Both sides are upper-cased, so "ann" matches "JOANNA".
					if (contact.getName()
							.toUpperCase().contains(constraint.toString().toUpperCase())) 
					{
						phoneList.add(contact);
					}

				}
				results.values = phoneList;
				results.count = phoneList.size();
			}
			else
			{
				results.values = phoneFilterContactList;
				results.count = phoneFilterContactList.size();
			}
			return results;
		}
		/**
		 * publish results for phone contact
		 * @param constraint for phone name
		 * @param results
		 */
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results)
		{
			// The static field is set to the list now shown so it stays in step with this adapter.
			ImportContactActivity.indexedColleagueData =null;
			phoneContactList = (ArrayList<Phone>)results.values;
			ImportContactActivity.indexedColleagueData = phoneContactList;
			// Redraws the list from the new phoneContactList.
			notifyDataSetChanged();
		}

	}
	/**
	 * Name holder
	 *
	 */
	class NameHolder 
	{
		private TextView name;
	}
	/**
	 * View holder
	 *
	 */
	class ViewHolder 
	{
		private TextView buddyName;		
	}

}
