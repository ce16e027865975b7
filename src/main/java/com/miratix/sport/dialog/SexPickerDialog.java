/*
 * Shows a bottom-sliding wheel of two fixed labels and reports the chosen position to the hosting
 * Context. setSelectedIndex is read only when initView builds the wheel, so it must be called
 * before the view is created. The listener is picked up in onAttach only if the host implements
 * SexSelectListener. Save reports the wheel's current index, while Cancel closes without
 * reporting.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;

import java.util.Arrays;
import java.util.List;

public class SexPickerDialog extends BaseDownInDialog implements View.OnClickListener {
    /**
     * Item order defines the reported index: position 0 is the first label and position 1 the
     * second.
     */
    private List<String> sexes = Arrays.asList("女", "男");
    
    /**
     * Initial wheel position; stays 0, the first label, when setSelectedIndex is never called.
     */
    private int selectedIndex;
    
    private WheelView wheelView;
    /**
     * Stays null when the host Context does not implement the interface, and saving then only
     * dismisses.
     */
    private SexSelectListener listener;
    
    public static SexPickerDialog newInstance()  {
        return new SexPickerDialog();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.wheel_sex_picker_layout;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SexSelectListener) {
            listener = (SexSelectListener) context;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                break;
            
            case R.id.tvSave:
                // Reads the wheel rather than the field, so the reported value reflects any
                // scrolling done in the dialog.
                int selectedIndex = wheelView.getCurrentItem();
                if (listener != null) {
                    listener.onSexSelected(selectedIndex);
                }
                break;
            
            default:
                break;
        }
        // Runs after every branch, so both buttons close the dialog.
        dismiss();
    }
    
    @Override
    public void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvSave);
        
        wheelView = view.findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setTextSize(14);
        wheelView.setAdapter(new com.contrarywind.adapter.WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return sexes.size();
            }
            
            @Override
            public String getItem(int index) {
                return sexes.get(index);
            }
        });
        wheelView.setCurrentItem(selectedIndex);
        
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }
    
    @Override
    public boolean isCancelable() {
        return true;
    }
    
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    
    public interface SexSelectListener {
        void onSexSelected(int selectedIndex);
    }
}
