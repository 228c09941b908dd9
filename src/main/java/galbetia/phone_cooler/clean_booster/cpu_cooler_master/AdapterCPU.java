/*
 * Shows a list of ItemCache entries in a RecyclerView, one row from the item_cpu layout per entry.
 * onCreateViewHolder inflates a row, and its holder looks up the four views once. onBindViewHolder
 * then fills them from the entry at that position, and getItemCount reads the list size on each
 * call.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterCPU extends RecyclerView.Adapter<AdapterCPU.MyViewHolder> {

    /**
     * The list is held by reference, not copied, so changes the caller makes to it appear once the
     * adapter is notified.
     */
    private List<ItemCache> appList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtPerCPU2, txtPackageName;
        public ImageView imgIcon;


        public MyViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtPackageName = (TextView) view.findViewById(R.id.txtPackageName);
            txtPerCPU2 = (TextView) view.findViewById(R.id.txtPerCPU2);
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);

        }
    }


    public AdapterCPU(List<ItemCache> appList) {
        this.appList = appList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cpu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ItemCache app = appList.get(position);
        holder.txtTitle.setText(app.getName());
        holder.txtPackageName.setText(app.getPackageName());
        String perApp = String.valueOf(app.getPerApp());
        // Keeps at most the first four characters. For example, 3.14159 becomes "3.14" and shows
        // as "3.14%", while shorter text such as 5.0 stays whole.
        String temp = perApp.substring(0, Math.min(4, perApp.length()));
        holder.txtPerCPU2.setText(temp + "%");
        holder.imgIcon.setImageDrawable(app.getIco());
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }
}
