/*
 * Binds the operation panel layout to two inputs. An observable OperationModel drives button
 * visibility, enabled state and the prepare-status text, and a GameStatus snapshot drives the
 * announcement texts, the room logo and the prepare button image. Setters and model property
 * callbacks only OR bits into mDirtyFlags under the instance lock and then request a rebind.
 * executeBindings later takes and clears those bits and writes only the views whose mask overlaps
 * them. The constructor resolves every view once from the inflated root, so the root must carry
 * the binding tag that bind checks first.
 */
package cn.peldarel.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.peldarel.common.data.Game;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.common.data.User;
import cn.peldarel.common.data.Zroom;
import cn.peldarel.common.databinding.DataBindingImageUtil;
import cn.peldarel.devlib.widget.BBImageView;
import cn.peldarel.game.R;
import cn.peldarel.game.data.OperationModel;
import cn.peldarel.game.view.OperationView;
import cn.peldarel.game.view.StrokeTextView;

public class OperationViewLayoutBinding extends ViewDataBinding {
    /**
     * Null because the layout embeds no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView certain;
    /**
     * Observable model registered under local field id 0; its property changes reach onFieldChange
     * and become dirty bits.
     */
    private OperationModel mModel;
    private OperationView mHandler;
    public final ImageView endSpeaking;
    public final ImageView forfeit;
    public final RelativeLayout gameStatus;
    public final LinearLayout llPrepare;
    public final LinearLayout llVote;
    private final RelativeLayout rootView;
    private final TextView announceText;
    private final BBImageView logoImage;
    /**
     * Not observed: only setData marks its views dirty. Fields changed inside the same object
     * after setData show up only after another setData or invalidateAll.
     */
    private GameStatus mData;
    public final ImageView prepare;
    public final TextView prepareStatus;
    public final ImageView pressSpeaker;
    public final StrokeTextView tvCountdown;
    public final TextView tvGameRole;
    public final StrokeTextView tvSpeakingCountdown;
    public final ImageView vote;
    /**
     * Pending-change bits, read and written only while holding this. Bit 1 means the model was
     * replaced or all its properties changed, bit 4 means data was replaced, 8 through 16384 each
     * stand for one model property (see onChangeModel), and 32768 means rebind everything.
     */
    private long mDirtyFlags;

    static {
        // These two views, game_status and forfeit, are found by id and land in slots 14 and 15;
        // all other bound views are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.game_status, 14);
        sViewsWithIds.put(R.id.forfeit, 15);
    }

    public OperationViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields the base class tracks, here just the
        // model.
        super(bindingComponent, root, 1);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only the
        // rebind-everything bit.
        this.mDirtyFlags = -1L;
        // Collects the 16 views of the layout into an array indexed by binding slot, with the root
        // at slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.certain = (ImageView) bindings[10];
        // Each tag-found view has its binding tag cleared after lookup; forfeit and gameStatus,
        // found through sViewsWithIds, are left as they are.
        this.certain.setTag(null);
        this.endSpeaking = (ImageView) bindings[9];
        this.endSpeaking.setTag(null);
        this.forfeit = (ImageView) bindings[15];
        this.gameStatus = (RelativeLayout) bindings[14];
        this.llPrepare = (LinearLayout) bindings[6];
        this.llPrepare.setTag(null);
        this.llVote = (LinearLayout) bindings[11];
        this.llVote.setTag(null);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.announceText = (TextView) bindings[3];
        this.announceText.setTag(null);
        this.logoImage = (BBImageView) bindings[4];
        this.logoImage.setTag(null);
        this.prepare = (ImageView) bindings[7];
        this.prepare.setTag(null);
        this.prepareStatus = (TextView) bindings[5];
        this.prepareStatus.setTag(null);
        this.pressSpeaker = (ImageView) bindings[8];
        this.pressSpeaker.setTag(null);
        this.tvCountdown = (StrokeTextView) bindings[2];
        this.tvCountdown.setTag(null);
        this.tvGameRole = (TextView) bindings[1];
        this.tvGameRole.setTag(null);
        this.tvSpeakingCountdown = (StrokeTextView) bindings[13];
        this.tvSpeakingCountdown.setTag(null);
        this.vote = (ImageView) bindings[12];
        this.vote.setTag(null);
        // Stores this binding on the root so DataBindingUtil lookups on that view return this
        // instance.
        this.setRootTag(root);
        // Schedules the first full bind, so every view gets its initial state even before any
        // variable is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32768 is part of every mask tested in executeBindings, so the next pass
            // recomputes and writes all views. Assigning instead of OR-ing drops finer bits that
            // this bit already covers.
            this.mDirtyFlags = 32768L;
        }

        // The actual view writes happen later, in executeBindings.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit, including the full-rebind bit, is still waiting for
            // executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 5, 8 and 11 select data, handler and model; any other id returns false so the caller
        // can tell the variable does not belong to this layout.
        boolean variableSet = true;
        switch (variableId) {
            case 5:
                this.setData((GameStatus) variable);
                break;
            case 8:
                this.setHandler((OperationView) variable);
                break;
            case 11:
                this.setModel((OperationModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * Only stores the handler: unlike the other setters it sets no dirty bit and requests no
     * rebind.
     */
    public void setHandler(OperationView Handler) {
        this.mHandler = Handler;
    }

    public OperationView getHandler() {
        return this.mHandler;
    }

    public void setModel(OperationModel Model) {
        // Moves the change listener to this model under local field id 0, so its later property
        // notifications arrive at onFieldChange.
        this.updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 1 is in every model mask, so replacing the model refreshes all model-driven
            // views at once. With a null Model they fall back to hidden or disabled and null text.
            this.mDirtyFlags |= 1L;
        }

        // Tells observers of this binding that variable 11 changed.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public OperationModel getModel() {
        return this.mModel;
    }

    public void setData(GameStatus Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 4 selects only the data block and its five view writes.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    public GameStatus getData() {
        return this.mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        // Only local field 0, the model, is observed; any other id is reported as no change.
        switch (localFieldId) {
            case 0:
                changed = this.onChangeModel((OperationModel) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Turns a model property id into that property's own dirty bit, so only the views using it are
     * rewritten. Id 0 stands for all properties and sets bit 1, which touches every model view.
     * Example: id 26 sets 4096; in executeBindings 4096 & 36865 is nonzero, so only voteVisible is
     * reread and only llVote's visibility is written.
     */
    private boolean onChangeModel(OperationModel Model, int fieldId) {
        boolean changed;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                changed = true;
                break;
            case 2:
                synchronized (this) {
                    this.mDirtyFlags |= 2048L;
                }

                changed = true;
                break;
            case 4:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }

                changed = true;
                break;
            case 6:
                synchronized (this) {
                    this.mDirtyFlags |= 1024L;
                }

                changed = true;
                break;
            case 14:
                synchronized (this) {
                    this.mDirtyFlags |= 128L;
                }

                changed = true;
                break;
            case 15:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }

                changed = true;
                break;
            case 16:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }

                changed = true;
                break;
            case 17:
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }

                changed = true;
                break;
            case 19:
                synchronized (this) {
                    this.mDirtyFlags |= 256L;
                }

                changed = true;
                break;
            case 21:
                synchronized (this) {
                    this.mDirtyFlags |= 16384L;
                }

                changed = true;
                break;
            case 22:
                synchronized (this) {
                    this.mDirtyFlags |= 512L;
                }

                changed = true;
                break;
            case 26:
                synchronized (this) {
                    this.mDirtyFlags |= 4096L;
                }

                changed = true;
                break;
            case 27:
                synchronized (this) {
                    this.mDirtyFlags |= 8192L;
                }

                changed = true;
                break;
            // Unknown property ids return false and schedule nothing.
            default:
                changed = false;
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under one lock, so a change that arrives while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Defaults for a null model or data: false booleans end as hidden or disabled views, and
        // null strings are passed to the text views.
        boolean modelPrepareEnable = false;
        boolean modelVoteVisible = false;
        int dynamicUtilGoneIntPrepareVoteVisible = 0;
        User dataUser = null;
        boolean modelSpeakingCountdownVisible = false;
        int dynamicUtilGoneIntPrepareSpeakingCountdownVisible = 0;
        boolean modelVotnBtnVisible = false;
        int dynamicUtilGoneIntPrepareVotnBtnVisible = 0;
        int dataUserIsHost = 0;
        String dataGameAnnounce = null;
        int dataGameStatusPrepareVisibility = 0;
        OperationModel model = this.mModel;
        Game dataGame = null;
        Zroom dataZroom = null;
        boolean modelCountdownVisible = false;
        int dynamicUtilGoneIntPrepareCountdownVisible = 0;
        GameStatus data = this.mData;
        boolean modelPrepareStatusTextVisible = false;
        int dynamicUtilGoneIntPrepareEndSpeakVisible = 0;
        String dataZroomDisLogoUrl = null;
        boolean modelCertainVisible = false;
        int dataGameStatus = 0;
        Drawable prepareAndroidDrawableHostPrepareAndroidDrawableBtnReadyDrawable = null;
        String dataGameSubAnnounce = null;
        boolean modelSpearkerEnable = false;
        int dynamicUtilGoneIntPrepareCertainVisible = 0;
        boolean modelEndSpeakVisible = false;
        String modelPrepareStatusText = null;
        boolean modelReadyVisible = false;
        int modelPrepareStatusTextVisibleMisc = 0;
        int modelReadyVisibility = 0;
        boolean modelPrepareVisible = false;
        int modelPrepareVisibleMisc = 0;

        // 65529 covers every bit from 1 to 32768 except 2 and 4, so this block runs for any model
        // change or full rebind but is skipped when only data changed.
        if ((dirtyFlags & 65529L) != 0L) {
            // Each property mask is 32768 plus 1 plus that property's own bit; here 32897 = 32768
            // + 128 + 1 for prepareEnable.
            if ((dirtyFlags & 32897L) != 0L) {
                if (model != null) {
                    modelPrepareEnable = model.getPrepareEnable();
                }
            }

            if ((dirtyFlags & 36865L) != 0L) {
                if (model != null) {
                    modelVoteVisible = model.getVoteVisible();
                }

                if ((dirtyFlags & 36865L) != 0L) {
                    if (modelVoteVisible) {
                        // Records the chosen branch in the local copy of the flags; the view
                        // writes below test only the lower masks.
                        dirtyFlags |= 34359738368L;
                    } else {
                        dirtyFlags |= 17179869184L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden vote row gives up its space in
                // the layout.
                dynamicUtilGoneIntPrepareVoteVisible = modelVoteVisible ? 0 : 8;
            }

            if ((dirtyFlags & 49153L) != 0L) {
                if (model != null) {
                    modelSpeakingCountdownVisible = model.getSpeakingCountdownVisible();
                }

                if ((dirtyFlags & 49153L) != 0L) {
                    if (modelSpeakingCountdownVisible) {
                        dirtyFlags |= 2147483648L;
                    } else {
                        dirtyFlags |= 1073741824L;
                    }
                }

                dynamicUtilGoneIntPrepareSpeakingCountdownVisible = modelSpeakingCountdownVisible ? 0 : 8;
            }

            if ((dirtyFlags & 40961L) != 0L) {
                if (model != null) {
                    modelVotnBtnVisible = model.getVotnBtnVisible();
                }

                if ((dirtyFlags & 40961L) != 0L) {
                    if (modelVotnBtnVisible) {
                        dirtyFlags |= 8589934592L;
                    } else {
                        dirtyFlags |= 4294967296L;
                    }
                }

                // 4 is View.INVISIBLE, so a hidden vote button keeps its place, unlike the rows
                // that use GONE.
                dynamicUtilGoneIntPrepareVotnBtnVisible = modelVotnBtnVisible ? 0 : 4;
            }

            if ((dirtyFlags & 32785L) != 0L) {
                if (model != null) {
                    modelPrepareStatusText = model.getPrepareStatusText();
                }
            }

            if ((dirtyFlags & 32777L) != 0L) {
                if (model != null) {
                    modelCountdownVisible = model.getCountdownVisible();
                }

                if ((dirtyFlags & 32777L) != 0L) {
                    if (modelCountdownVisible) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }

                // The countdown is also hidden as INVISIBLE, so the views around it do not shift
                // when it hides.
                dynamicUtilGoneIntPrepareCountdownVisible = modelCountdownVisible ? 0 : 4;
            }

            if ((dirtyFlags & 32801L) != 0L) {
                if (model != null) {
                    modelPrepareStatusTextVisible = model.getPrepareStatusTextVisible();
                }

                if ((dirtyFlags & 32801L) != 0L) {
                    if (modelPrepareStatusTextVisible) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }

                modelPrepareStatusTextVisibleMisc = modelPrepareStatusTextVisible ? 0 : 8;
            }

            if ((dirtyFlags & 33793L) != 0L) {
                if (model != null) {
                    modelEndSpeakVisible = model.getEndSpeakVisible();
                }

                if ((dirtyFlags & 33793L) != 0L) {
                    if (modelEndSpeakVisible) {
                        dirtyFlags |= 33554432L;
                    } else {
                        dirtyFlags |= 16777216L;
                    }
                }

                dynamicUtilGoneIntPrepareEndSpeakVisible = modelEndSpeakVisible ? 0 : 8;
            }

            if ((dirtyFlags & 34817L) != 0L) {
                if (model != null) {
                    modelCertainVisible = model.getCertainVisible();
                }

                if ((dirtyFlags & 34817L) != 0L) {
                    if (modelCertainVisible) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }

                dynamicUtilGoneIntPrepareCertainVisible = modelCertainVisible ? 0 : 8;
            }

            if ((dirtyFlags & 33281L) != 0L) {
                if (model != null) {
                    modelSpearkerEnable = model.getSpearkerEnable();
                }
            }

            if ((dirtyFlags & 32833L) != 0L) {
                if (model != null) {
                    modelPrepareVisible = model.getPrepareVisible();
                }

                if ((dirtyFlags & 32833L) != 0L) {
                    if (modelPrepareVisible) {
                        dirtyFlags |= 134217728L;
                    } else {
                        dirtyFlags |= 67108864L;
                    }
                }

                // Controls llPrepare as a whole; the prepare button's own visibility comes from
                // readyVisible instead.
                modelPrepareVisibleMisc = modelPrepareVisible ? 0 : 8;
            }

            if ((dirtyFlags & 33025L) != 0L) {
                if (model != null) {
                    modelReadyVisible = model.getReadyVisible();
                }

                if ((dirtyFlags & 33025L) != 0L) {
                    if (modelReadyVisible) {
                        dirtyFlags |= 536870912L;
                    } else {
                        dirtyFlags |= 268435456L;
                    }
                }

                // The prepare button is hidden as INVISIBLE rather than GONE, so it keeps its
                // space.
                modelReadyVisibility = modelReadyVisible ? 0 : 4;
            }
        }

        // 32772 is the full-rebind bit plus bit 4, so this block runs only after setData or
        // invalidateAll.
        if ((dirtyFlags & 32772L) != 0L) {
            // Each level is null-checked: a missing data, user, game or zroom leaves the defaults
            // 0 or null in place.
            if (data != null) {
                dataUser = data.user;
                dataGame = data.game;
                dataZroom = data.zroom;
            }

            if (dataUser != null) {
                dataUserIsHost = dataUser.isHost;
            }

            if (dataGame != null) {
                dataGameStatus = dataGame.status;
                dataGameSubAnnounce = dataGame.subAnnounce;
                dataGameAnnounce = dataGame.announce;
            }

            if (dataZroom != null) {
                dataZroomDisLogoUrl = dataZroom.disLogoUrl;
            }

            // isHost is an int flag, and only the value 1 counts as host.
            boolean dataUserIsHostBoolean = dataUserIsHost == 1;
            // 1000 is the game's prepare status
            boolean dataGameStatusPrepare = dataGameStatus == 1000;
            if ((dirtyFlags & 32772L) != 0L) {
                if (dataUserIsHostBoolean) {
                    dirtyFlags |= 137438953472L;
                } else {
                    dirtyFlags |= 68719476736L;
                }
            }

            if ((dirtyFlags & 32772L) != 0L) {
                if (dataGameStatusPrepare) {
                    dirtyFlags |= 8388608L;
                } else {
                    dirtyFlags |= 4194304L;
                }
            }

            // Example: a user with isHost 1 gets btn_start; isHost 0, or no user at all, gets
            // btn_ready.
            if (dataUserIsHostBoolean) {
                prepareAndroidDrawableHostPrepareAndroidDrawableBtnReadyDrawable = this.getDrawableFromResource(this.prepare, R.drawable.btn_start);
            } else {
                prepareAndroidDrawableHostPrepareAndroidDrawableBtnReadyDrawable = this.getDrawableFromResource(this.prepare, R.drawable.btn_ready);
            }

            // The room logo is visible only in the prepare status; a null game gives status 0 and
            // hides it.
            dataGameStatusPrepareVisibility = dataGameStatusPrepare ? 0 : 8;
        }

        // Each write below is guarded by the same mask that computed its value, so a view is
        // touched only when one of its inputs changed.
        if ((dirtyFlags & 34817L) != 0L) {
            this.certain.setVisibility(dynamicUtilGoneIntPrepareCertainVisible);
        }

        if ((dirtyFlags & 33793L) != 0L) {
            this.endSpeaking.setVisibility(dynamicUtilGoneIntPrepareEndSpeakVisible);
        }

        if ((dirtyFlags & 32833L) != 0L) {
            this.llPrepare.setVisibility(modelPrepareVisibleMisc);
        }

        if ((dirtyFlags & 36865L) != 0L) {
            this.llVote.setVisibility(dynamicUtilGoneIntPrepareVoteVisible);
        }

        if ((dirtyFlags & 32772L) != 0L) {
            TextViewBindingAdapter.setText(this.announceText, dataGameAnnounce);
            // Passes the logo URL to the project's image helper; the URL is null when data or
            // zroom is missing.
            DataBindingImageUtil.bingImage(this.logoImage, dataZroomDisLogoUrl);
            this.logoImage.setVisibility(dataGameStatusPrepareVisibility);
            // The enabled state and visibility of prepare are written below under their own masks,
            // so a data change swaps the image without resetting them.
            ImageViewBindingAdapter.setImageDrawable(this.prepare, prepareAndroidDrawableHostPrepareAndroidDrawableBtnReadyDrawable);
            TextViewBindingAdapter.setText(this.tvGameRole, dataGameSubAnnounce);
        }

        if ((dirtyFlags & 32897L) != 0L) {
            this.prepare.setEnabled(modelPrepareEnable);
        }

        if ((dirtyFlags & 33025L) != 0L) {
            this.prepare.setVisibility(modelReadyVisibility);
        }

        if ((dirtyFlags & 32785L) != 0L) {
            TextViewBindingAdapter.setText(this.prepareStatus, modelPrepareStatusText);
        }

        if ((dirtyFlags & 32801L) != 0L) {
            this.prepareStatus.setVisibility(modelPrepareStatusTextVisibleMisc);
        }

        if ((dirtyFlags & 33281L) != 0L) {
            this.pressSpeaker.setEnabled(modelSpearkerEnable);
        }

        if ((dirtyFlags & 32777L) != 0L) {
            this.tvCountdown.setVisibility(dynamicUtilGoneIntPrepareCountdownVisible);
        }

        if ((dirtyFlags & 49153L) != 0L) {
            this.tvSpeakingCountdown.setVisibility(dynamicUtilGoneIntPrepareSpeakingCountdownVisible);
        }

        if ((dirtyFlags & 40961L) != 0L) {
            this.vote.setVisibility(dynamicUtilGoneIntPrepareVotnBtnVisible);
        }

    }

    /**
     * Overloads without a component argument use the default DataBindingComponent.
     */
    public static OperationViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OperationViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil using the layout id from cn.peldarel.werewolf.R, while
        // view ids and drawables come from cn.peldarel.game.R.
        return (OperationViewLayoutBinding) DataBindingUtil.inflate(inflater, cn.peldarel.werewolf.R.layout.operation_view_layout, root, attachToRoot, bindingComponent);
    }

    public static OperationViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OperationViewLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(cn.peldarel.werewolf.R.layout.operation_view_layout, (ViewGroup) null, false), bindingComponent);
    }

    public static OperationViewLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static OperationViewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact string is accepted; any other view raises a
        // RuntimeException before the constructor casts the mapped views.
        if (!"layout/operation_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OperationViewLayoutBinding(bindingComponent, view);
        }
    }
}
