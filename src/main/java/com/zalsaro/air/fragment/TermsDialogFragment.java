/*
 * Shows a list of terms strings in a dialog with an OK button that dismisses it. getViewID names
 * the layout, and initViews wires the list, the empty-state view and the button. CustomListAdapter
 * gets termsList and this fragment as its callback, and getView binds each row from termsList
 * using a Holder cached in the row's tag.
 */
package com.zalsaro.air.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.adapter.CustomListAdapter;
import com.zalsaro.air.adapter.CustomListAdapterInterface;

import java.util.ArrayList;
import java.util.List;

public class TermsDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, CustomListAdapterInterface {

    private ListView listView;
    private TextView tv_emptyView;
    private CustomListAdapter customListAdapterPackages;
    private List<String> termsList = new ArrayList<>();


    /**
     * Keeps the caller's list reference; the adapter in initViews reads from this same list.
     */
    public static TermsDialogFragment getInstance(List<String> termsList) {
        TermsDialogFragment fragment = new TermsDialogFragment();
        fragment.termsList = termsList;
        return fragment;
    }

    @Override
    protected int getViewID()
    {
        return R.layout.fragment_dailog_terms;
    }

    @Override
    protected void initViews() {
        tv_emptyView = (TextView) findView(R.id.tv_empty_view);
        listView = (ListView) findView(R.id.list_slot);
        customListAdapterPackages = new CustomListAdapter(getActivity(), R.layout
                .row_terms, termsList, this);
        listView.setAdapter(customListAdapterPackages);
        // The empty-state text is shown in place of the list when termsList has no items.
        listView.setEmptyView(tv_emptyView);
        customListAdapterPackages.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
        // Makes the dialog window background transparent and asks for a window with no title bar.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setOnClickListener(R.id.tv_btn_ok);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_btn_ok) {
            this.dismiss();

        }
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup, int resourceId, LayoutInflater layoutInflater) {
        TermsDialogFragment.Holder holder;
        if (view == null) {
            view = layoutInflater.inflate(resourceId, viewGroup, false);
            holder = new TermsDialogFragment.Holder(view);
            view.setTag(holder);
        } else {
            holder = (TermsDialogFragment.Holder) view.getTag();

        }
        String slot = termsList.get(pos);
        // A null or empty item sets empty text so that a recycled row does not keep its previous
        // text.
        if (!TextUtils.isEmpty(slot)) {
            holder.tv_desc.setText(slot);
        } else {
            holder.tv_desc.setText("");
        }
        return view;
    }


    /**
     * Caches the description TextView so findViewById runs once per inflated row.
     */
    class Holder {
        TextView tv_desc;

        public Holder(View v) {
            tv_desc = v.findViewById(R.id.tv_desc);
        }
    }

}
