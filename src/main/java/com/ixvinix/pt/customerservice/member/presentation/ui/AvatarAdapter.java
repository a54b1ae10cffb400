/*
 * Binds a list of MyMoji avatars into select_avatar_item rows. Each thumbnail is loaded with
 * Picasso, and the placeholder URL is shown instead while an avatar is still generating. Binding
 * also finds the row that matches the current avatar, marks it with a badge, and puts the orange
 * selection highlight there if nothing is selected yet. Tapping a generating avatar opens a
 * bottom-sheet notice; tapping any other avatar moves the selection, tells the listener and
 * rebinds every row so the highlight follows. The context used for strings and the dialog is
 * captured in onCreateViewHolder, which runs before any row can exist to be tapped.
 */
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

public final class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; reading it before then throws an
     * uninitialized-property exception instead of yielding null.
     */
    private Context context;
    /**
     * MODEL avatars are matched against this by id and other types by thumbnail URL; it may be
     * null, and it is then compared as a null id or URL.
     */
    private final MyMojiAvatar currentAvatar;
    /**
     * Written together with badgePosition whenever the current avatar's row is bound.
     */
    private int checkedPosition;
    private final OnItemClickListener listener;
    private final String placeholderUrl;
    /**
     * Row that shows the badge for currentAvatar, or -1 until that row has been bound at least
     * once.
     */
    private int badgePosition;
    /**
     * May be null, which the adapter treats as zero rows.
     */
    private final List<MyMojiAvatar> items;
    /**
     * Row with the orange highlight, or -1 for none; the first bind of the current avatar's row
     * seeds it, and every accepted tap replaces it.
     */
    private int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(int position, MyMojiAvatar avatar);
    }

    /**
     * Only the listener is null-checked; items, currentAvatar and placeholderUrl may all be null.
     * Each of the three positions starts at -1, meaning no row yet.
     */
    public AvatarAdapter(List<MyMojiAvatar> items, MyMojiAvatar currentAvatar, String placeholderUrl, OnItemClickListener onItemClickListener) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onClickListener");
        this.items = items;
        this.currentAvatar = currentAvatar;
        this.placeholderUrl = placeholderUrl;
        this.listener = onItemClickListener;
        this.checkedPosition = -1;
        this.selectedPosition = -1;
        this.badgePosition = -1;
    }

    /**
     * Handles a row tap using the avatar that onBindViewHolder stored in the view's tag and the
     * position captured at bind time; a view with no tag is ignored.
     */
    private static final void onItemClicked(AvatarAdapter avatarAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(avatarAdapter, "this$0");
        MyMojiAvatar myMojiAvatar = (MyMojiAvatar) view.getTag();
        if (myMojiAvatar != null) {
            // A still-generating avatar cannot be picked: the three dialog strings are loaded and
            // shown, and both the selection and the listener are left untouched.
            if (myMojiAvatar.getStatus() == MyMojiStatus.GENERATING) {
                Context context = avatarAdapter.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }
                String title = context.getResources().getString(R.string.Mymoji_generating_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                Context context2 = avatarAdapter.context;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context2 = null;
                }
                String content = context2.getResources().getString(R.string.Mymoji_generating_content);
                Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                Context context3 = avatarAdapter.context;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context3 = null;
                }
                String buttonText = context3.getResources().getString(R.string.Mymoji_generating_bt);
                Intrinsics.checkNotNullExpressionValue(buttonText, "getString(...)");
                avatarAdapter.showDialog(title, content, new String[]{buttonText});
                return;
            }
            // The selection is set before the full rebind so onBindViewHolder draws the orange
            // background on this row and the white one on every other row, including the
            // previously selected one.
            avatarAdapter.selectedPosition = position;
            avatarAdapter.listener.onItemClick(position, myMojiAvatar);
            avatarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a bottom sheet from the captured context with a single button whose click listener
     * does nothing.
     */
    private final void showDialog(String title, String content, String[] buttonTexts) {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            context = null;
        }
        AlertBottomSheet alertBottomSheet = new AlertBottomSheet(context);
        alertBottomSheet.setDialogTitle(title);
        alertBottomSheet.setContent(content);
        alertBottomSheet.setButtonTexts(buttonTexts);
        alertBottomSheet.setButtonClickListener(new NoOpActionListener());
        alertBottomSheet.show();
    }

    /**
     * Holds the row's avatar ImageView, looked up once for each inflated view.
     */
    public static final class AvatarViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarImage;

        public AvatarViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View viewFindViewById = view.findViewById(R.id.img_avatar);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.avatarImage = (ImageView) viewFindViewById;
            // This empty listener lasts only until the row is first bound, because
            // onBindViewHolder sets a new OnClickListener on the same itemView and a View keeps
            // only one.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    AvatarViewHolder.onItemViewClick(clicked);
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
     * Bottom-sheet button listener that ignores every press.
     */
    static final class NoOpActionListener implements AlertBottomSheet.ButtonActionListener {
        NoOpActionListener() {
        }

        @Override
        public void action(View view, int buttonIndex) {
        }
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, final int position) {
        MyMojiAvatar myMojiAvatar;
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<MyMojiAvatar> list = this.items;
        // A null entry leaves the row untouched, so it keeps whatever a recycled view last showed.
        final MyMojiAvatar avatar = list != null ? list.get(position) : null;
        if (avatar != null) {
            // Generating avatars show the placeholder and are never compared with currentAvatar,
            // so they never receive the badge or the initial selection.
            if (avatar.getStatus() == MyMojiStatus.GENERATING) {
                Picasso.get().load(this.placeholderUrl).into(holder.getAvatarImage());
            } else if (avatar.getType() == AvatarType.MODEL) {
                String id = avatar.getId();
                String thumbnailImg = avatar.getThumbnailImg();
                MyMojiAvatar currentAvatar = this.currentAvatar;
                if (Intrinsics.areEqual(id, currentAvatar != null ? currentAvatar.getId() : null)) {
                    this.badgePosition = position;
                    this.checkedPosition = position;
                    if (this.selectedPosition == -1) {
                        this.selectedPosition = position;
                    }
                }
                Picasso.get().load(thumbnailImg).into(holder.getAvatarImage());
            } else {
                String thumbnailImg = avatar.getThumbnailImg();
                MyMojiAvatar currentAvatar = this.currentAvatar;
                if (Intrinsics.areEqual(thumbnailImg, currentAvatar != null ? currentAvatar.getThumbnailImg() : null)) {
                    this.badgePosition = position;
                    this.checkedPosition = position;
                    if (this.selectedPosition == -1) {
                        this.selectedPosition = position;
                    }
                }
                Picasso.get().load(avatar.getThumbnailImg()).into(holder.getAvatarImage());
            }
            View view = holder.itemView;
            List<MyMojiAvatar> list2 = this.items;
            myMojiAvatar = list2 != null ? list2.get(position) : null;
            // The tag carries the avatar to onItemClicked, which reads it back from the clicked
            // view.
            view.setTag(myMojiAvatar);
            // Replaces the listener left on this recycled view, so a tap reports the position
            // being bound now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    onItemClicked(AvatarAdapter.this, position, clicked);
                }
            });
            // Both branches set both backgrounds, because a recycled view otherwise keeps the
            // visibility from its previous bind.
            if (this.selectedPosition == position) {
                holder.itemView.findViewById(R.id.img_avatar_bg_white).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.img_avatar_bg_orange).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.img_avatar_bg_white).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.img_avatar_bg_orange).setVisibility(View.GONE);
            }
            // badgePosition is only discovered during binding, so the badge appears once the
            // current avatar's row has been bound; both branches are needed for the same recycling
            // reason as above.
            if (this.badgePosition == position) {
                holder.itemView.findViewById(R.id.img_badge).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.img_badge).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_avatar_item, parent, false);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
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
