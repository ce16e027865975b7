/*
 * Bottom wheel for choosing one venue type from a caller-supplied list, reporting the chosen index
 * to the hosting Context. initView reads both the list and the initial index, so setVenueTypes and
 * setSelectedIndex must be called before the view is built. The adapter reads the list on demand,
 * so the list must be non-null by the time the wheel asks for items. Save reports the index into
 * that list, which the caller maps back to its own VenueType.
 */
package com.miratix.sport.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.miratix.sport.R;
import com.miratix.sport.base.BaseDownInDialog;
import com.miratix.sport.bean.venue.VenueType;

import java.util.List;

public class VenueTypePickerDialog extends BaseDownInDialog implements View.OnClickListener {
    /**
     * Held by reference, not copied; the wheel shows each entry's name field in list order.
     */
    private List<VenueType> venueTypes;
    
    /**
     * Initial wheel position; 0 unless setSelectedIndex is called first.
     */
    private int selectedIndex;
    
    private WheelView wheelView;
    private VenueTypeSelectListener listener;
    
    public static VenueTypePickerDialog newInstance()  {
        return new VenueTypePickerDialog();
    }
    
    public void setVenueTypes(List<VenueType> venueTypes) {
        this.venueTypes = venueTypes;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.wheel_venue_types_picker_layout;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VenueTypeSelectListener) {
            listener = (VenueTypeSelectListener) context;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // Read from the wheel, not the field, so the value reflects any scrolling in the
                // dialog.
                int selectedIndex = wheelView.getCurrentItem();
                if (listener != null) {
                    listener.onVenueTypeSelected(selectedIndex);
                }
                break;
            
            default:
                break;
        }
        // Every click dismisses; in this dialog only the save button has a click listener.
        dismiss();
    }
    
    @Override
    public void initView(View view) {
        TextView tvConfirm = view.findViewById(R.id.tvSave);
        
        wheelView = view.findViewById(R.id.wheelView);
        wheelView.setCyclic(false);
        wheelView.setDividerType(WheelView.DividerType.FILL);
        wheelView.setTextSize(14);
        wheelView.setAdapter(new com.contrarywind.adapter.WheelAdapter<String>() {
            
            @Override
            public int getItemsCount() {
                return venueTypes.size();
            }
            
            @Override
            public String getItem(int index) {
                return venueTypes.get(index).name;
            }
        });
        wheelView.setCurrentItem(selectedIndex);
        
        tvConfirm.setOnClickListener(this);
    }
    
    @Override
    public boolean isCancelable() {
        return true;
    }
    
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    
    public interface VenueTypeSelectListener {
        void onVenueTypeSelected(int selectedIndex);
    }
}
