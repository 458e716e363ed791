package com.zalsaro.tourism.fragment;

import android.os.Bundle;

/**
 * The group booking fares of the last fare call: FareInfoDialog with its group tables.
 */
public class GroupFareInfoDialog extends FareInfoDialog {

    public GroupFareInfoDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("GROUR CHECKED", "YES");
        setArguments(bundle);
    }
}
