package com.ixvinix.pt.customerservice.member.presentation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.ixvinix.pt.customerservice.AlertBottomSheet;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.member.domain.model.AvatarType;
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiAvatar;
import com.ixvinix.pt.customerservice.member.domain.model.MyMojiStatus;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists avatars for selection. badgePosition and checkedPosition mark the row matching
 * currentAvatar. selectedPosition marks the row the user picked and starts at that same row. −1
 * means no row.
 */
public final class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {

    private Context context;
    private final MyMojiAvatar currentAvatar;
    private int checkedPosition;
    private final OnItemClickListener listener;
    private final String placeholderUrl;
    private int badgePosition;
    private final List<MyMojiAvatar> items;
    private int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int i, MyMojiAvatar myMojiAvatar);
    }

    public AvatarAdapter(List<MyMojiAvatar> list, MyMojiAvatar myMojiAvatar, String str, OnItemClickListener onItemClickListener) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onClickListener");
        this.items = list;
        this.currentAvatar = myMojiAvatar;
        this.placeholderUrl = str;
        this.listener = onItemClickListener;
        this.checkedPosition = -1;
        this.selectedPosition = -1;
        this.badgePosition = -1;
    }

    private static final void onItemClicked(AvatarAdapter avatarAdapter, int i, View view) {
        Intrinsics.checkNotNullParameter(avatarAdapter, "this$0");
        MyMojiAvatar myMojiAvatar = (MyMojiAvatar) view.getTag();
        if (myMojiAvatar != null) {
            // Avatars still generating cannot be selected. Instead a sheet with a single no-op
            // button is shown, and neither the selection nor the listener changes.
            if (myMojiAvatar.getStatus() == MyMojiStatus.GENERATING) {
                // context is assigned in onCreateViewHolder. Clicks come only from bound rows, so
                // it is set by then.
                Context context = avatarAdapter.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }
                String string = context.getResources().getString(R.string.Mymoji_generating_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                Context context2 = avatarAdapter.context;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context2 = null;
                }
                String string2 = context2.getResources().getString(R.string.Mymoji_generating_content);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                Context context3 = avatarAdapter.context;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context3 = null;
                }
                String string3 = context3.getResources().getString(R.string.Mymoji_generating_bt);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                avatarAdapter.showDialog(string, string2, new String[]{string3});
                return;
            }
            avatarAdapter.selectedPosition = i;
            avatarAdapter.listener.onItemClick(i, myMojiAvatar);
            // Rebinds every row so the orange highlight moves from the old row to the new one.
            avatarAdapter.notifyDataSetChanged();
        }
    }

    private final void showDialog(String str, String str2, String[] strArr) {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            context = null;
        }
        AlertBottomSheet alertBottomSheet = new AlertBottomSheet(context);
        alertBottomSheet.setDialogTitle(str);
        alertBottomSheet.setContent(str2);
        alertBottomSheet.setButtonTexts(strArr);
        alertBottomSheet.setButtonClickListener(new NoOpActionListener());
        alertBottomSheet.show();
    }

    public static final class AvatarViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarImage;

        public AvatarViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View viewFindViewById = view.findViewById(R.id.img_avatar);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.avatarImage = (ImageView) viewFindViewById;
            // Placeholder listener. onBindViewHolder replaces it with one that knows the position.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    AvatarViewHolder.onItemViewClick(view2);
                }
            });
        }

        private static final void onItemViewClick(View view) {
        }

        public final ImageView getAvatarImage() {
            return this.avatarImage;
        }
    }

    /**
     * Button handler that does nothing for every button and index.
     */
    static final class NoOpActionListener implements AlertBottomSheet.ButtonActionListener {
        NoOpActionListener() {
        }

        @Override
        public void action(View view, int i) {
        }
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, final int position) {
        MyMojiAvatar myMojiAvatar;
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<MyMojiAvatar> list = this.items;
        // A null list gives a count of 0, so this branch is only reached with a real list.
        final MyMojiAvatar myMojiAvatar2 = list != null ? list.get(position) : null;
        if (myMojiAvatar2 != null) {
            if (myMojiAvatar2.getStatus() == MyMojiStatus.GENERATING) {
                // Generating rows show placeholderUrl and never count as the current avatar.
                Picasso.get().load(this.placeholderUrl).into(holder.getAvatarImage());
            } else if (myMojiAvatar2.getType() == AvatarType.MODEL) {
                String id = myMojiAvatar2.getId();
                String thumbnailImg = myMojiAvatar2.getThumbnailImg();
                MyMojiAvatar myMojiAvatar3 = this.currentAvatar;
                if (Intrinsics.areEqual(id, myMojiAvatar3 != null ? myMojiAvatar3.getId() : null)) {
                    this.badgePosition = position;
                    this.checkedPosition = position;
                    // The selection defaults to the current avatar's row only until the user picks
                    // one. The match is found while binding, so it appears only once that row has
                    // been bound.
                    if (this.selectedPosition == -1) {
                        this.selectedPosition = position;
                    }
                }
                Picasso.get().load(thumbnailImg).into(holder.getAvatarImage());
            } else {
                String thumbnailImg2 = myMojiAvatar2.getThumbnailImg();
                MyMojiAvatar myMojiAvatar4 = this.currentAvatar;
                if (Intrinsics.areEqual(thumbnailImg2, myMojiAvatar4 != null ? myMojiAvatar4.getThumbnailImg() : null)) {
                    this.badgePosition = position;
                    this.checkedPosition = position;
                    if (this.selectedPosition == -1) {
                        this.selectedPosition = position;
                    }
                }
                Picasso.get().load(myMojiAvatar2.getThumbnailImg()).into(holder.getAvatarImage());
            }
            View view = holder.itemView;
            List<MyMojiAvatar> list2 = this.items;
            myMojiAvatar = list2 != null ? list2.get(position) : null;
            // onItemClicked reads the avatar back from this tag and ignores a click when the tag
            // is null.
            view.setTag(myMojiAvatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    onItemClicked(AvatarAdapter.this, position, view2);
                }
            });
            // 8 is GONE and 0 is VISIBLE. Exactly one of the two backgrounds shows.
            if (this.selectedPosition == position) {
                holder.itemView.findViewById(R.id.img_avatar_bg_white).setVisibility(8);
                holder.itemView.findViewById(R.id.img_avatar_bg_orange).setVisibility(0);
            } else {
                holder.itemView.findViewById(R.id.img_avatar_bg_white).setVisibility(0);
                holder.itemView.findViewById(R.id.img_avatar_bg_orange).setVisibility(8);
            }
            if (this.badgePosition == position) {
                holder.itemView.findViewById(R.id.img_badge).setVisibility(0);
            } else {
                holder.itemView.findViewById(R.id.img_badge).setVisibility(8);
            }
        }
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_avatar_item, parent, false);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Overwritten from the parent each time a holder is created. The dialogs use it.
        this.context = context;
        Intrinsics.checkNotNull(view);
        return new AvatarViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List<MyMojiAvatar> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
