/*
 * Binds one editable row per passenger so that typing a name or age, or tapping a gender button,
 * writes straight into the beans of the list the caller passed in. Each bind first detaches the
 * holder's earlier text watchers, then fills the fields, then attaches new watchers that validate
 * the input and store it on the bean at the bound position. Gender is kept as "Male" or "Female",
 * and any other stored value is shown and rewritten as "Female" when bound. On the last row, the
 * age field's Next action moves focus to a field of the owning fragment, picked by what that
 * fragment is showing.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.fragment.AddPassengerFragment;
import com.zalsaro.tourism.model.PassengerDetailBean;
import com.zalsaro.tourism.util.Validation;

import java.util.ArrayList;

public class PassDetailsRecyclerViewAdapter extends RecyclerView.Adapter<PassDetailsRecyclerViewAdapter.DataObjectHolder> {

    /**
     * The caller's own list, not a copy, so every edit made in a row is visible to whoever holds
     * that list.
     */
    private ArrayList<PassengerDetailBean> mDataset;
    Context applicationContext;
    AddPassengerFragment addPassengerFragment;


    /**
     * Inner rather than static so its listeners can reach mDataset and applicationContext.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            AdapterView.OnItemSelectedListener {
        LinearLayout laySex;
        TextView txtPassNo;
        AutoCompleteTextView edtPassName;
        AutoCompleteTextView edtPassAge;
        TextView txtPassGender;
        ImageView imgSexArrow;
        LinearLayout layMale;
        TextView txtMale;
        LinearLayout layFemale;
        TextView txtFemale;
        /**
         * Kept so the next bind can remove exactly the watchers it added. Without that, a recycled
         * holder would pile up watchers, and the setText calls in bind would fire old ones that
         * write into another passenger's bean.
         */
        TextWatcher nameWatcher;
        TextWatcher ageWatcher;

        public DataObjectHolder(View itemView) {
            super(itemView);
            laySex = (LinearLayout) itemView.findViewById(R.id.LAY_GENDER_INFO);
            txtPassNo = (TextView) itemView.findViewById(R.id.TXT_PASS_NO);
            edtPassName = (AutoCompleteTextView) itemView.findViewById(R.id.EDT_PASS_NAME);
            edtPassAge = (AutoCompleteTextView) itemView.findViewById(R.id.EDT_PASS_AGE);
            txtPassGender = (TextView) itemView.findViewById(R.id.TXT_GENDER);
            imgSexArrow = (ImageView) itemView.findViewById(R.id.IMG_GENDER_INFO);
            layMale = (LinearLayout) itemView.findViewById(R.id.LAY_MALE);
            txtMale = (TextView) itemView.findViewById(R.id.TXT_MALE);
            layFemale = (LinearLayout) itemView.findViewById(R.id.LAY_FEMALE);
            txtFemale = (TextView) itemView.findViewById(R.id.TXT_FEMALE);

            // All four views share onClick, but only taps on the male and female buttons change
            // anything, because onClick matches just those two ids.
            layMale.setOnClickListener(this);
            layFemale.setOnClickListener(this);
            laySex.setOnClickListener(this);
            imgSexArrow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The chosen button gets the accent background with white text and the other goes
            // grey, matching the colours bind uses. The choice is stored at getAdapterPosition(),
            // the row's current place in the list.
            if (v.getId() == R.id.LAY_MALE) {
                layMale.setBackgroundColor(Color.parseColor("#20bfa3"));
                txtMale.setTextColor(Color.parseColor("#ffffff"));
                layFemale.setBackgroundColor(Color.parseColor("#d8d8d8"));
                txtFemale.setTextColor(Color.parseColor("#838383"));
                mDataset.get(getAdapterPosition()).setPassSex("Male");
            } else if (v.getId() == R.id.LAY_FEMALE) {
                layFemale.setBackgroundColor(Color.parseColor("#20bfa3"));
                txtFemale.setTextColor(Color.parseColor("#ffffff"));
                layMale.setBackgroundColor(Color.parseColor("#d8d8d8"));
                txtMale.setTextColor(Color.parseColor("#838383"));
                mDataset.get(getAdapterPosition()).setPassSex("Female");
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Maps the picked index to the same index of the GENDER_TYPE array, so index 1 shows
            // and stores that array's second entry.
            String[] sex = applicationContext.getResources().getStringArray(R.array.GENDER_TYPE);
            txtPassGender.setText(sex[position]);
            mDataset.get(getAdapterPosition()).setPassSex(sex[position]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * The fragment is kept so the last row can move focus to that fragment's fields.
     */
    public PassDetailsRecyclerViewAdapter(Context applicationContext, AddPassengerFragment addPassengerFragment, ArrayList<PassengerDetailBean> ttlPass) {
        mDataset = ttlPass;
        this.applicationContext = applicationContext;
        this.addPassengerFragment = addPassengerFragment;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pass_details_list_item, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Listeners must come off before setText below; otherwise the previous bind's watchers
        // would react to the new text and overwrite the bean they were bound to.
        holder.edtPassName.removeTextChangedListener(holder.nameWatcher);
        holder.edtPassAge.removeTextChangedListener(holder.ageWatcher);
        PassengerDetailBean bean = mDataset.get(position);
        // For example, a bean with passNo 2 shows "Guest 2".
        holder.txtPassNo.setText("Guest " + bean.getPassNo());
        // The comparison ignores case, so "male" also counts as Male. The stored value is then
        // normalised to "Male" or "Female", with "Female" as the fallback.
        if (bean.getPassSex().equalsIgnoreCase("Male")) {
            holder.layMale.setBackgroundColor(Color.parseColor("#20bfa3"));
            holder.txtMale.setTextColor(Color.parseColor("#ffffff"));
            holder.layFemale.setBackgroundColor(Color.parseColor("#d8d8d8"));
            holder.txtFemale.setTextColor(Color.parseColor("#838383"));
            holder.edtPassName.setText(bean.getPassName());
            holder.edtPassAge.setText(bean.getPassAge());
            mDataset.get(position).setPassSex("Male");
        } else {
            holder.layFemale.setBackgroundColor(Color.parseColor("#20bfa3"));
            holder.txtFemale.setTextColor(Color.parseColor("#ffffff"));
            holder.layMale.setBackgroundColor(Color.parseColor("#d8d8d8"));
            holder.txtMale.setTextColor(Color.parseColor("#838383"));
            holder.edtPassName.setText(bean.getPassName());
            holder.edtPassAge.setText(bean.getPassAge());
            mDataset.get(position).setPassSex("Female");
        }

        // The watcher captures the position given to this bind. The trimmed text is stored even
        // when validation fails, so the bean always holds what was typed, and the field shows the
        // validator's message as an error. Only a result equal to "SUCCESS", ignoring case, clears
        // the error.
        holder.edtPassName.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String lStrValidationMsg = Validation.getInstance().getPassNameValidation(holder.edtPassName.getText().toString().trim());
                if (lStrValidationMsg.equalsIgnoreCase("SUCCESS")) {
                    holder.edtPassName.setError(null);
                    mDataset.get(position).setPassName(holder.edtPassName.getText().toString().trim());
                } else {
                    mDataset.get(position).setPassName(holder.edtPassName.getText().toString().trim());
                    holder.edtPassName.setError(lStrValidationMsg);
                }
            }
        });
        // Only the last row handles the keyboard's Next action. Other rows clear it because a
        // recycled holder may still carry the listener from when it was the last row.
        if (mDataset.size() - 1 == position) {
            holder.edtPassAge.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Focus goes to the PNR field if its layout is visible, otherwise to mobile
                    // for a guest user, otherwise to ID proof. Returning true consumes the action,
                    // so the default Next handling does not also move focus.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        if (addPassengerFragment.layPnr.getVisibility() == View.VISIBLE) {
                            addPassengerFragment.edtPnr.requestFocus();
                        } else if (new SharedPrefrenceTourism(applicationContext).getIsGuestUser()) {
                            addPassengerFragment.edtMobile.requestFocus();
                        } else {
                            addPassengerFragment.edtIdProof.requestFocus();
                        }
                        handled = true;
                    }
                    return handled;
                }
            });
        } else {
            holder.edtPassAge.setOnEditorActionListener(null);
        }
        // Works like the name watcher but uses the age validator. It stores the trimmed age text
        // as typed, whether or not it is valid.
        holder.edtPassAge.addTextChangedListener(holder.ageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String lStrValidationMsg = Validation.getInstance().getPassAgeValidation(holder.edtPassAge.getText().toString().trim());
                if (lStrValidationMsg.equalsIgnoreCase("SUCCESS")) {
                    holder.edtPassAge.setError(null);
                    mDataset.get(position).setPassAge(holder.edtPassAge.getText().toString().trim());
                } else {
                    mDataset.get(position).setPassAge(holder.edtPassAge.getText().toString().trim());
                    holder.edtPassAge.setError(lStrValidationMsg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
