/*
 * Lists SmsBaseService items as tappable rows and reports each tap to the ServiceSelectListener
 * given to the constructor. Submitted lists are diffed through DIFF_CALLBACK, which matches rows
 * by id and compares their contents with equals. Each bind styles the row orange when the service
 * is activated and gray when it is not. It hides the description when that is null or empty and
 * installs a click listener that passes the row's service to the listener.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.databinding.ViewHolderSmsBaseServiceBinding;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseService;

import java.util.Objects;

public final class ServiceListAdapter extends ListAdapter {

    /**
     * Rows are matched by getId, so an item that keeps its id but changes other fields is redrawn
     * in place instead of removed and reinserted. Both callbacks' casts throw ClassCastException
     * for other element types.
     */
    private static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return Objects.equals(oldItem, newItem);
        }
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return Objects.equals(((SmsBaseService) oldItem).getId(), ((SmsBaseService) newItem).getId());
        }
    };
    /**
     * Receives the service bound to the row the user tapped.
     */
    public interface ServiceSelectListener {
        void onServiceClick(SmsBaseService service);
    }
    private final ServiceSelectListener clickListener;

    public ServiceListAdapter(ServiceSelectListener onSmsServiceClickListener) {
        super(DIFF_CALLBACK);
        this.clickListener = onSmsServiceClickListener;
    }

    public ServiceSelectListener getClickListener() {
        return this.clickListener;
    }

    public void bindHolder(ServiceViewHolder holder, int position) {
        SmsBaseService service = (SmsBaseService) this.getItem(position);
        holder.bind(service);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderSmsBaseServiceBinding inflate = ViewHolderSmsBaseServiceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ServiceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ServiceViewHolder)holder, position);
    }

    public final class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final ViewHolderSmsBaseServiceBinding binding;
        public ServiceViewHolder(ViewHolderSmsBaseServiceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        /**
         * Called from the row's click lambda; forwards the service the row was bound to, through
         * the adapter's listener.
         */
        private static void onServiceSelected(ServiceListAdapter adapter, SmsBaseService service, View it) {
            adapter.getClickListener().onServiceClick(service);
        }
        public final void bind(SmsBaseService service) {
            // Both branches set the border, icon and text colour because view holders are
            // recycled. A row reused from an activated service would otherwise keep the orange
            // styling.
            if (service.isActivated())
            {
                this.binding.rootLayout.setBackgroundResource(R.drawable.orange_border);
                this.binding.icon.setBackgroundResource(R.drawable.ic_option_square_selected_focus);
                this.binding.name.setTextColor(ContextCompat.getColor(this.binding.getRoot().getContext(), R.color.orange));
            }
            else {
                this.binding.rootLayout.setBackgroundResource(R.drawable.gray_border);
                this.binding.icon.setBackgroundResource(R.drawable.ic_option_square_unselect);
                this.binding.name.setTextColor(ContextCompat.getColor(this.binding.getRoot().getContext(), R.color.gray_393939));
            }
            this.binding.name.setText(service.getName());
            // Visibility is set in both branches for the same recycling reason. A null or ""
            // description uses GONE, so the view also gives up its space.
            if ((service.getDescription() == null) || (service.getDescription().length() == 0)) {
                this.binding.description.setVisibility(View.GONE);
            } else {
                this.binding.description.setVisibility(View.VISIBLE);
                this.binding.description.setText(service.getDescription());
            }

            // The listener is replaced on every bind and captures this position's service, so a
            // recycled row reports the service now bound to it.
            this.binding.getRoot().setOnClickListener(v -> onServiceSelected(ServiceListAdapter.this, service, v));
        }
    }
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() { }
    }
}
