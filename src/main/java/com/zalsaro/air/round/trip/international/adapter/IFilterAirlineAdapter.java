/*
 * Lists airlines in a filter list, and each row shows an icon, a name and a minimum fare next to a
 * checkbox. The check state lives in the static SearchResultsComboDetails.checkStatus list,
 * indexed by row position, so it survives view recycling and adapter recreation. Ticking or
 * unticking a row also adds or removes that airline's name in
 * SearchResultsComboDetails.filteredAirlines.
 */
package com.zalsaro.air.round.trip.international.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.round.trip.international.fragment.SearchResultsComboDetails;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class IFilterAirlineAdapter extends BaseAdapter
{
	Context mContext;
	ArrayList<String> airlines;
	ArrayList<String> airFare;
	ArrayList<String> airlineIcons;

	public IFilterAirlineAdapter(Context mContext,ArrayList<String> airlines,ArrayList<String> airFare,ArrayList<String> airlineIcons)
	{
		this.mContext = mContext;
		this.airlines = airlines;
		this.airFare = airFare;
		this.airlineIcons = airlineIcons;

		// The shared list is built only when absent, with one false per airline, so a recreated
		// adapter keeps earlier choices. It must hold at least as many entries as airlines,
		// because getView reads it by position.
		if(SearchResultsComboDetails.checkStatus == null)
		{
			SearchResultsComboDetails.checkStatus = new ArrayList<>();
			for(String s1:airlines)
				SearchResultsComboDetails.checkStatus.add(false);
		}
	}

	@Override
	public int getCount()
	{
		return airlines.size();
	}

	@Override
	public Object getItem(int i)
	{
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup)
	{
		MyHolder myholder;
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.filter_airlini_list_item,null);
			myholder = new MyHolder(convertView);
			convertView.setTag(myholder);
		}
		else
			myholder = (MyHolder)convertView.getTag();

		// set on every bind so a recycled row acts on its current position
		myholder.checked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if(((CheckBox) view).isChecked())
				{
					// Removing and then inserting at the same index replaces the entry without
					// changing the list size. For example, ticking row 2 of [false,false,false]
					// gives [false,false,true] and adds airlines[2] to filteredAirlines.
					SearchResultsComboDetails.checkStatus.remove(position);
					SearchResultsComboDetails.checkStatus.add(position, true);
					SearchResultsComboDetails.filteredAirlines.add(airlines.get(position));
				}
				else
				{
					SearchResultsComboDetails.checkStatus.remove(position);
					SearchResultsComboDetails.checkStatus.add(position, false);
					SearchResultsComboDetails.filteredAirlines.remove(airlines.get(position));
				}
			}
		});

		// The icon URL is the stored flightIconPath preference, then the icon name, then .png.
		Picasso.with(mContext).load(Pref.getString(mContext, "flightIconPath") + airlineIcons.get(position) + ".png").into(myholder.flightIcon);
		// The checkbox is set from the shared list on every bind, because a recycled checkbox
		// still shows its previous row's state.
		if(SearchResultsComboDetails.checkStatus.get(position))
			myholder.checked.setChecked(true);
		else
			myholder.checked.setChecked(false);
		myholder.flightName.setText(airlines.get(position));
		// The fare text is prefixed with the Indian rupee sign and a space.
		myholder.flightMinFare.setText("\u20b9 "+airFare.get(position));
		return convertView;
	}
	class MyHolder
	{
		ImageView flightIcon;
		TextView flightName,flightMinFare;
		CheckBox checked;

		public MyHolder(View view)
		{
			flightIcon = (ImageView)view.findViewById(R.id.filter_list_item_img);
			flightName = (TextView)view.findViewById(R.id.filter_txt_air_name);
			flightMinFare = (TextView)view.findViewById(R.id.filter_txt_air_min_fare);
			checked = (CheckBox)view.findViewById(R.id.filter_list_item_check_bx);
		}
	}
}
