/*
 * Shows a full-screen fare breakdown dialog that the user cannot cancel. It lists fares in four
 * sections: occupancy plus three child bands. Each section is a RecyclerView fed by an
 * OccupencyRecyclerViewAdapter. onCreateView binds the views, then setDataInVariables reads the
 * first TourismDataModel in TourismDataHolder. It picks group or normal fare lists from the "GROUR
 * CHECKED" argument and fills the sections, hiding each one whose list is empty. For "AGENT"
 * bookings, a second, parallel set of sections shows the agent fares. Since back and outside
 * touches are disabled, this class closes the dialog only through the LAY_DONE click.
 */
package com.zalsaro.tourism.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.OccupencyRecyclerViewAdapter;
import com.zalsaro.tourism.model.FareAvailBean;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.PackageBookDetailBean;
import com.zalsaro.tourism.model.TPackageClassBean;
import com.zalsaro.tourism.model.TourismDataModel;

import java.util.ArrayList;

public class FareInfoDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Both are assigned in setDataBasedOnUser; userType stays null until that method has run.
	 */
	private String groupChecked, userType;
	private PackageBookDetailBean pkgDetailBean;
	/**
	 * Host activity captured in initializeVariable; it is passed as the context to every adapter.
	 */
	Context mainActivity;

	/**
	 * Each customer section has a parallel field suffixed "Agent" for the agent fare block;
	 * layAgent wraps that whole block.
	 */
	private LinearLayout occupancyLay, child_5_11Lay, child_2_5Lay, child_0_2Lay,layAgent, occupancyLayAgent, child_5_11LayAgent, child_2_5LayAgent,
			child_0_2LayAgent, layDone;
	private RecyclerView occupancyRecView, child_5_11_RecView,
			child_2_5_RecView, child_0_2_RecView, occupancyRecViewAgent, child_5_11_RecViewAgent,
			child_2_5_RecViewAgent, child_0_2_RecViewAgent;
	private OccupencyRecyclerViewAdapter occuencyAdapter, childAdapter,
			child_2_5_Adapter, child_0_2_Adapter, occuencyAdapterAgent, childAdapterAgent,
			child_2_5_AdapterAgent, child_0_2_AdapterAgent;
	/**
	 * The lists without the "Agent" suffix get normal or group fares. The "Agent" lists are
	 * assigned only for AGENT users and stay null otherwise.
	 */
	ArrayList<KeyValueBean> occpacyList, child_5_11List, child_2_5List,
			child_0_2List, occpacyListAgent, child_5_11ListAgent, child_2_5ListAgent,
			child_0_2ListAgent;
	private TextView childTitle,childTitleAgent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with no parent, so layout params on the root of fare_information are not
		// applied; the window set up in onCreateDialog sizes it instead.
		View view = inflater.inflate(R.layout.fare_information, null);

		// initializeVariable must run first, because setDataInVariables writes into the views it
		// binds.
		initializeVariable(view);
		setDataInVariables();

		return view;
	}

	private void setDataInVariables(){
		// Requires the holder's list to be non-empty with a TourismDataModel at index 0; otherwise
		// get(0) or the cast throws.
		FareAvailBean fareAvailBean = ((TourismDataModel) TourismDataHolder.getListHolder()
				.getList().get(0)).getFareAvailable();

		PackageBookDetailBean bookDetailBean = ((TourismDataModel) TourismDataHolder
				.getListHolder().getList().get(0)).getPkgBookDetailBean();

		// Only the first package class is checked. With child2To11 "1" and hotel occupancy "1" the
		// label is "(2 - 11)". With child2To11 anything else and occupancy "1" it is "(5 - 11)".
		// With occupancy not "1" no range is shown.
		if(fareAvailBean.getChild2To11().equalsIgnoreCase("1")){
			if(((TPackageClassBean) bookDetailBean.getPkgClass().get(0)).getHotelOccupancy().equalsIgnoreCase("1")){
				childTitle.setText("Occupancy Child (2 - 11)");
			}else{
				childTitle.setText("Occupancy Child ");
			}

		}else{
			if(((TPackageClassBean) bookDetailBean.getPkgClass().get(0)).getHotelOccupancy().equalsIgnoreCase("1")){
				childTitle.setText("Occupancy Child (5 - 11)");
			}else{
				childTitle.setText("Occupancy Child ");
			}
		}

		// Applies the same rule to the agent section title, so both blocks show matching labels.
		if(fareAvailBean.getChild2To11().equalsIgnoreCase("1")){
			if(((TPackageClassBean) bookDetailBean.getPkgClass().get(0)).getHotelOccupancy().equalsIgnoreCase("1")){
				childTitleAgent.setText("Occupancy Child (2 - 11)");
			}else{
				childTitleAgent.setText("Occupancy Child ");
			}

		}else{
			if(((TPackageClassBean) bookDetailBean.getPkgClass().get(0)).getHotelOccupancy().equalsIgnoreCase("1")){
				childTitleAgent.setText("Occupancy Child (5 - 11)");
			}else{
				childTitleAgent.setText("Occupancy Child ");
			}
		}

		// Must run before the userType check below, since it assigns userType and every fare list;
		// showRealFare would otherwise read null lists.
		setDataBasedOnUser();

		// Customer fares are shown in both branches. The agent block appears only when the agent
		// occupancy list is non-empty, and its child bands are then decided one by one in
		// showAgentBaseFare.
		if(userType.equalsIgnoreCase("AGENT")){

			showRealFare();
			if(occpacyListAgent.size() != 0){
				layAgent.setVisibility(View.VISIBLE);
				showAgentBaseFare();
			}else{
				layAgent.setVisibility(View.GONE);
			}

		}else{
			showRealFare();
		}

	}

	/**
	 * Sets up each of the four agent sections: a non-empty list gets a new adapter, and an empty
	 * one hides its layout. Its only caller already checked the occupancy list, so that first
	 * branch always takes the adapter path there.
	 */
	private void showAgentBaseFare(){

		if (occpacyListAgent.size() != 0) {
			occuencyAdapterAgent = new OccupencyRecyclerViewAdapter(mainActivity,occpacyListAgent);
			occupancyRecViewAgent.setAdapter(occuencyAdapterAgent);
		} else {
			occupancyLayAgent.setVisibility(View.GONE);
		}

		if (child_5_11ListAgent.size() != 0) {
			childAdapterAgent = new OccupencyRecyclerViewAdapter(mainActivity,child_5_11ListAgent);
			child_5_11_RecViewAgent.setAdapter(childAdapterAgent);
		} else {
			child_5_11LayAgent.setVisibility(View.GONE);
		}

		if (child_2_5ListAgent.size() != 0) {
			child_2_5_AdapterAgent = new OccupencyRecyclerViewAdapter(mainActivity,
					child_2_5ListAgent);
			child_2_5_RecViewAgent.setAdapter(child_2_5_AdapterAgent);
		} else {
			child_2_5LayAgent.setVisibility(View.GONE);
		}

		if (child_0_2ListAgent.size() != 0) {
			child_0_2_AdapterAgent = new OccupencyRecyclerViewAdapter(mainActivity,
					child_0_2ListAgent);
			child_0_2_RecViewAgent.setAdapter(child_0_2_AdapterAgent);
		} else {
			child_0_2LayAgent.setVisibility(View.GONE);
		}

	}

	/**
	 * Same per-section rule for the customer fares. For example, an empty child_0_2List hides
	 * child_0_2Lay and leaves the other three sections as they are.
	 */
	private void showRealFare(){
		if (occpacyList.size() != 0) {
			occuencyAdapter = new OccupencyRecyclerViewAdapter(mainActivity,
					occpacyList);
			occupancyRecView.setAdapter(occuencyAdapter);
		} else {
			occupancyLay.setVisibility(View.GONE);

		}

		if (child_5_11List.size() != 0) {
			childAdapter = new OccupencyRecyclerViewAdapter(mainActivity,
					child_5_11List);
			child_5_11_RecView.setAdapter(childAdapter);

		} else {
			child_5_11Lay.setVisibility(View.GONE);

		}

		if (child_2_5List.size() != 0) {
			child_2_5_Adapter = new OccupencyRecyclerViewAdapter(mainActivity,
					child_2_5List);
			child_2_5_RecView.setAdapter(child_2_5_Adapter);
		} else {
			child_2_5Lay.setVisibility(View.GONE);
		}

		if (child_0_2List.size() != 0) {

			child_0_2_Adapter = new OccupencyRecyclerViewAdapter(mainActivity,
					child_0_2List);
			child_0_2_RecView.setAdapter(child_0_2_Adapter);

		} else {
			child_0_2Lay.setVisibility(View.GONE);

		}

	}

	/**
	 * Selects the fare sources. AGENT with "YES" uses agent group and normal group fares. AGENT
	 * with anything else uses normal agent and normal fares. A non-agent with "YES" uses normal
	 * group fares; otherwise normal fares.
	 */
	private void setDataBasedOnUser() {

		pkgDetailBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0))
				.getPkgBookDetailBean();

		FareAvailBean fareAvailBean = ((TourismDataModel) TourismDataHolder.getListHolder()
				.getList().get(0)).getFareAvailable();

		// Requires arguments carrying this exact key. A missing bundle or key leaves groupChecked
		// null, and the equalsIgnoreCase calls below then throw; only "YES" in any case selects
		// group fares.
		groupChecked = getArguments().getString("GROUR CHECKED");

		userType = pkgDetailBean.getPkgInfo().getPkgBookUser();

		if (userType.equalsIgnoreCase("AGENT")) {
			if (groupChecked.equalsIgnoreCase("YES")) {

				occpacyListAgent = fareAvailBean.getAgentGroupFare()
						.getOccupencyAgentGroupFareList();

				child_5_11ListAgent = fareAvailBean.getAgentGroupFare()
						.getChildAgentGroupFareList();

				child_2_5ListAgent = fareAvailBean.getAgentGroupFare()
						.getChild2To5AgentGroupFareList();

				child_0_2ListAgent = fareAvailBean.getAgentGroupFare()
						.getChild0To2AgentGroupFareList();

				occpacyList = fareAvailBean.getNormalGroupFare()
						.getOccupencyGroupFareList();

				child_5_11List = fareAvailBean.getNormalGroupFare()
						.getChildGroupFareList();

				child_2_5List = fareAvailBean.getNormalGroupFare()
						.getChildGroup2To5FareList();

				child_0_2List = fareAvailBean.getNormalGroupFare()
						.getChildGroup0To2FareList();

			} else {
				occpacyListAgent = fareAvailBean.getNormalAgentFare()
						.getOccupencyAgentFareList();

				child_5_11ListAgent = fareAvailBean.getNormalAgentFare()
						.getChildAgentFareList();

				child_2_5ListAgent = fareAvailBean.getNormalAgentFare()
						.getChild2To5AgentFareList();

				child_0_2ListAgent = fareAvailBean.getNormalAgentFare()
						.getChild0To2AgentFareList();

				occpacyList = fareAvailBean.getNormalFare()
						.getOccupencyFareList();

				child_5_11List = fareAvailBean.getNormalFare()
						.getChildFareList();
				child_2_5List = fareAvailBean.getNormalFare()
						.getChild2To5FareList();
				child_0_2List = fareAvailBean.getNormalFare()
						.getChild0To2FareList();
			}

		} else {
			if (groupChecked.equalsIgnoreCase("YES")) {
				// Non-agent users get only the customer lists; each is read through the holder's
				// element 0 again.
				occpacyList = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalGroupFare()
						.getOccupencyGroupFareList();
				child_5_11List = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalGroupFare()
						.getChildGroupFareList();
				child_2_5List = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalGroupFare()
						.getChildGroup2To5FareList();
				child_0_2List = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalGroupFare()
						.getChildGroup0To2FareList();

			} else {
				occpacyList = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalFare()
						.getOccupencyFareList();
				child_5_11List = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalFare()
						.getChildFareList();
				child_2_5List = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalFare()
						.getChild2To5FareList();
				child_0_2List = ((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getFareAvailable().getNormalFare()
						.getChild0To2FareList();

			}
		}
	}

	/**
	 * Binds the title views, the four customer sections, the four agent sections and the done
	 * button; every view looked up here is dereferenced later, so each id must exist in
	 * fare_information.
	 */
	private void initializeVariable(View view) {
		mainActivity = getActivity();

		childTitle = (TextView) view.findViewById(R.id.TXT_CHILD_TITLE);
		childTitleAgent = (TextView) view.findViewById(R.id.TXT_CHILD_AGENT_TITLE);

		occupancyLay = (LinearLayout) view
				.findViewById(R.id.LAY_ADULT_OCCOPANCY);
		occupancyRecView = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_ADULT_OCCUPANCY);
		// Fixed size and disabled nested scrolling are applied to every RecyclerView, so scrolling
		// is left to the surrounding layout rather than to each list.
		occupancyRecView.setHasFixedSize(true);
		occupancyRecView.setNestedScrollingEnabled(false);

		child_5_11Lay = (LinearLayout) view
				.findViewById(R.id.LAY_ADULT_CHILD_5_11);
		child_5_11_RecView = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_CHILD_5_11);
		child_5_11_RecView.setHasFixedSize(true);
		child_5_11_RecView.setNestedScrollingEnabled(false);

		child_2_5Lay = (LinearLayout) view.findViewById(R.id.LAY_CHILD_2_5);
		child_2_5_RecView = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_CHILD_2_5);
		child_2_5_RecView.setHasFixedSize(true);
		child_2_5_RecView.setNestedScrollingEnabled(false);

		child_0_2Lay = (LinearLayout) view.findViewById(R.id.LAY_INFANT);
		child_0_2_RecView = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_CHILD_0_2);
		child_0_2_RecView.setHasFixedSize(true);
		child_0_2_RecView.setNestedScrollingEnabled(false);

		// Agent base fare section
		layAgent = (LinearLayout)view.findViewById(R.id.LAY_AGENT);

		occupancyLayAgent = (LinearLayout) view
				.findViewById(R.id.LAY_ADULT_OCCOPANCY_AGENT);
		occupancyRecViewAgent = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_ADULT_OCCUPANCY_AGENT);
		occupancyRecViewAgent.setHasFixedSize(true);
		occupancyRecViewAgent.setNestedScrollingEnabled(false);

		child_5_11LayAgent = (LinearLayout) view
				.findViewById(R.id.LAY_ADULT_CHILD_5_11_AGENT);
		child_5_11_RecViewAgent = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_CHILD_5_11_AGENT);
		child_5_11_RecViewAgent.setHasFixedSize(true);
		child_5_11_RecViewAgent.setNestedScrollingEnabled(false);

		child_2_5LayAgent = (LinearLayout) view
				.findViewById(R.id.LAY_CHILD_2_5_AGENT);
		child_2_5_RecViewAgent = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_CHILD_2_5_AGENT);
		child_2_5_RecViewAgent.setHasFixedSize(true);
		child_2_5_RecViewAgent.setNestedScrollingEnabled(false);

		child_0_2LayAgent = (LinearLayout) view.findViewById(R.id.LAY_INFANT_AGENT);
		child_0_2_RecViewAgent = (RecyclerView) view
				.findViewById(R.id.REC_VIEW_CHILD_0_2_AGENT);
		child_0_2_RecViewAgent.setHasFixedSize(true);
		child_0_2_RecViewAgent.setNestedScrollingEnabled(false);

		layDone = (LinearLayout)view.findViewById(R.id.LAY_DONE);
		// Routes the done tap to onClick, the only listener this class registers.
		layDone.setOnClickListener(this);
	}

	/**
	 * Builds an empty full-screen dialog; DialogFragment later places the view returned by
	 * onCreateView into it.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		RelativeLayout rootLayout = new RelativeLayout(getActivity());
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Creating a dialog
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(rootLayout);
		// Called on the fragment, so back presses and outside touches do not dismiss the dialog.
		setCancelable(false);

		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// MATCH_PARENT on both axes stretches the window to the whole screen.
		dialog.getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return dialog;
	}

	@Override
	public void onClick(View view) {

		// LAY_DONE is the only id wired to this listener; any other id falls to the default and is
		// ignored.
		switch(view.getId()){

			case R.id.LAY_DONE:
				dismiss();
				break;

			default:
				break;

		}

	}
}
