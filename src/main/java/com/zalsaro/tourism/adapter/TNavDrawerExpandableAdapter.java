/*
 * Backs the navigation drawer's expandable menu: group headers come from a title list, and their
 * children come from a map keyed by those titles. Each row gets a minimum height scaled from the
 * screen height in dp. Each row also gets an icon picked by comparing its shown text to string
 * resources, so labels must match those resources exactly. Tapping a child closes the drawer and,
 * for four known child texts, swaps a fragment into the main frame through TProjectUtil; group
 * rows get no click handling here. The login entry's label is read from the stored login state
 * each time its header is drawn.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.fragment.GenricWebviewFragment;
import com.zalsaro.tourism.fragment.TourismAboutUsFragment;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TNavDrawerExpandableAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, ArrayList<String>> _listDataChild;
    /**
     * Closed first on every child tap, before any fragment is chosen.
     */
    DrawerLayout lObjDrawerLayout;
    /**
     * The same object as _context, cast so that resource strings for the web pages can be read.
     * The constructor therefore needs a TMainActivity as its context, or the cast throws
     * ClassCastException.
     */
    private TMainActivity mainActivity;

    public TNavDrawerExpandableAdapter(Context context, ArrayList<String> listDataHeader,
                                       HashMap<String, ArrayList<String>> listChildData, DrawerLayout lDrawerLayout) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.lObjDrawerLayout = lDrawerLayout;
        mainActivity = (TMainActivity)context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks the group's title up in the child map, so every header title must be a key in the
        // map or this throws a NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // Final so the click listener created below compares against this row's text.
        final String childText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.t_slider_list_row_child,
                    null);

            // Minimum height is set only when the row is first inflated, and recycled rows keep
            // it. Screen height in dp is heightPixels divided by density. For example, 1920
            // px at 3.0 gives 640, so the height is 640 / 7 = 91 dp. Above 700 the height is a flat
            // 125 dp. setMinimumHeight takes pixels, so the dp value is multiplied by density.
            DisplayMetrics displayMetrics = _context.getResources().getDisplayMetrics();
            // Only logged below; the width does not affect the height.
            float screenWidthInDp = displayMetrics.widthPixels / displayMetrics.density;
            float screenHeightInDp = displayMetrics.heightPixels / displayMetrics.density;
            int height = Math.round(screenHeightInDp);
            if (height > 700)
                convertView.setMinimumHeight(Math.round(125 * displayMetrics.density));
            else
                convertView.setMinimumHeight(Math.round(height / 7 * displayMetrics.density));
            // Logs the measurements, once for each newly inflated child row.
            TAppLogger.enable();
            TAppLogger.e("screenWidthInDp : ",""+ screenWidthInDp);
            TAppLogger.e("screenHeightInDpi : ",""+ screenHeightInDp);
            TAppLogger.e("Group height : ",""+ height / 7);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.T_TXT_SLIDER);

        ImageView ivIcon = (ImageView) convertView
                .findViewById(R.id.T_IMG_ICON);
        txtListChild.setText(childText);

        // A child matching none of the four strings keeps whatever icon the layout or a recycled
        // row last had.
        if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_ONE))) {
            ivIcon.setImageResource(R.drawable.t_aboutus);
        } else if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_TWO))) {
            ivIcon.setImageResource(R.drawable.t_faq);
        } else if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_THREE))) {
            ivIcon.setImageResource(R.drawable.t_tnc);
        } else if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_FIVE))) {
            ivIcon.setImageResource(R.drawable.t_contactus);
        }

        // A new listener is set on each bind, so a recycled row acts on its current text.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lObjDrawerLayout.closeDrawers();

                // Stays null for a child text that matches none of the branches, in which case
                // only the drawer closes.
                Fragment fragment = null;
                if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_ONE))) {
                    fragment = new TourismAboutUsFragment();
                } else if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_TWO))) {
                    // FAQ, terms and contact all use GenricWebviewFragment and differ only in the
                    // TITLE and URL arguments, with each URL read from a string resource.
                    fragment = new GenricWebviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "FAQ");
                    bundle.putString("URL", mainActivity.getResources().getString(R.string.TOUR_FAQ_WEB_URL));
                    fragment.setArguments(bundle);
                } else if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_THREE))) {
                    fragment = new GenricWebviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "Terms & Conditions");
                    bundle.putString("URL", mainActivity.getResources().getString(R.string.TERMS_CONDITION_WEB_URL));
                    fragment.setArguments(bundle);
                }
                else if (childText.equals(_context.getString(R.string.T_SUB_SIDE_MENU_FIVE))) {
                    fragment = new GenricWebviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "Contact Us");
                    bundle.putString("URL", mainActivity.getResources().getString(R.string.TOURISM_CONTACT_US_URL));
                    fragment.setArguments(bundle);
                }

                if (fragment != null) {
                    // Records the active screen before the swap; every fragment opened from this
                    // menu sets the same value, 1.
                    TMainActivity.tourLastActiveFragment = 1;
                    TProjectUtil.replaceFragment(_context, fragment, R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The same map lookup as getChild, with the same rule that the title must be a key.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Sizing is done only on first inflation. Groups get a larger height than children: a flat
        // 160 dp above 700 dp, otherwise a sixth of the screen height. For example, 640 dp gives
        // 640 / 6 = 106 dp by integer division, which at density 3.0 is 318 px.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.t_slider_list_row_group,
                    null);

            DisplayMetrics displayMetrics = _context.getResources().getDisplayMetrics();
            float screenWidthInDp = displayMetrics.widthPixels / displayMetrics.density;
            float screenHeightInDp = displayMetrics.heightPixels / displayMetrics.density;
            int height = Math.round(screenHeightInDp);
            if (height > 700)
                convertView.setMinimumHeight(Math.round(160 * displayMetrics.density));
            else
                convertView.setMinimumHeight(Math.round(height / 6 * displayMetrics.density));
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.T_TXT_SLIDER);
        ImageView ivIcon = (ImageView) convertView
                .findViewById(R.id.T_IMG_ICON);
        lblListHeader.setText(headerTitle);

        if (headerTitle.equals(_context.getString(R.string.T_SIDE_MENU_ONE))) {
            ivIcon.setImageResource(R.drawable.t_home);
        } else if (headerTitle.equals(_context.getString(R.string.T_SIDE_MENU_THREE))) {
            ivIcon.setImageResource(R.drawable.t_adult);
        } else if (headerTitle.equals(_context.getString(R.string.T_SIDE_MENU_FIVE))) {
            ivIcon.setImageResource(R.drawable.t_bookinghistory);
        } else if (headerTitle.equals(_context.getString(R.string.T_SIDE_MENU_MORE))) {
            ivIcon.setImageResource(R.drawable.t_menu);
        } else if (headerTitle.equals(_context.getString(R.string.T_SIDE_MENU_SIX))) {
            ivIcon.setImageResource(R.drawable.t_login_side_icon);
            SharedPrefrenceTourism sharedPrefrenceTourism = new SharedPrefrenceTourism(_context);
            if (sharedPrefrenceTourism.getIsLoggedIn()) {
                lblListHeader.setText("Logout");
            }
            else {
                lblListHeader.setText("Login");
            }
        } else if (headerTitle.equals(_context.getString(R.string.T_SIDE_MENU_SEVEN))) {
            ivIcon.setImageResource(R.drawable.air_menu);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is reported as selectable, whatever its text.
        return true;
    }
}
