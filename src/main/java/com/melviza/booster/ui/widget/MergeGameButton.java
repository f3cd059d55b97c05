/*
 * Compound button for merge games. It inflates a fixed layout, checks its required children, and
 * shows either the chosen sub-game name or the boost label. setGame decides whether the button is
 * shown at all and wires two clicks. The body forwards to the nearest DiscoverGameButton ancestor
 * or falls back to the more button. The more button opens GameSelectionDialog, and the chosen
 * sub-game updates the label before the same forwarding happens. updateCurrentSelectedGame reads
 * the shared state in mGame and mAlwaysDisableText. updateTouchDelegate installs a widened touch
 * area for the more button on the grandparent.
 */
package com.melviza.booster.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import c8.ViewFinder;

import com.melviza.booster.R;
import com.melviza.booster.model.Game;

import app.ui.ViewActionRunnable;

import u8.GameSelectionDialog;

import app.system.DensityUtils;

import listener.ViewClickListener;

import y7.MergeGameButtonBinding;

import z8.GameUtils;

public class MergeGameButton extends LinearLayout {
    private MergeGameButtonBinding binding;
    private Game mGame;
    private boolean mAlwaysDisableText;

    public MergeGameButton(Context context) {
        this(context, null);
    }

    public MergeGameButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MergeGameButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching, so the returned root can be cast and added explicitly.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_merge_game_button, this, false);
        addView(v);
        ConstraintLayout root = (ConstraintLayout) v;
        // missingId always names the view currently being checked, so the exception below reports
        // the first one that is absent. segment_line must exist but is not kept in the binding.
        int missingId = R.id.mg_icon;
        ImageView icon = (ImageView) ViewFinder.findChildViewById(v, R.id.mg_icon);
        if (icon != null) {
            missingId = R.id.mg_more;
            ImageView more = (ImageView) ViewFinder.findChildViewById(v, R.id.mg_more);
            if (more != null) {
                missingId = R.id.mg_name;
                TextView name = (TextView) ViewFinder.findChildViewById(v, R.id.mg_name);
                if (name != null) {
                    missingId = R.id.segment_line;
                    if (ViewFinder.findChildViewById(v, R.id.segment_line) != null) {
                        binding = new MergeGameButtonBinding(root, icon, more, name);

                        // The background is applied only after every required child is found.
                        setBackgroundResource(R.drawable.btn_gradient_radius480);
                        return;
                    }
                }
            }
        }
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void updateCurrentSelectedGame(Game subGame) {
        // Only merge games have sub-games to show, so calls before setGame or for other games do
        // nothing.
        if (mGame == null || !mGame.isMergeGame()) {
            return;
        }

        // A null argument means use the game's own stored selection, as setGame does on first
        // display.
        if (subGame == null) {
            subGame = mGame.getSelectedAreaGameOfMergeGame();
        }

        if (subGame != null) {
            // With text disabled, both branches show only the icon. Otherwise the label is the
            // sub-game's asSubName, or the boost string when nothing is selected.
            if (mAlwaysDisableText) {
                setDisplayText(false);
                setDisplayIcon(true);
            } else {
                setDisplayText(true);
                setDisplayIcon(false);
                binding.name.setText(subGame.asSubName);
            }
        } else {
            if (mAlwaysDisableText) {
                setDisplayText(false);
                setDisplayIcon(true);
            } else {
                setDisplayText(true);
                setDisplayIcon(false);
                binding.name.setText(R.string.boost);
            }
        }
    }

    public void setAlwaysDisableText(boolean alwaysDisableText) {
        mAlwaysDisableText = alwaysDisableText;
        // Turning the flag on hides the name at once. Turning it off does not show the name here;
        // the next updateCurrentSelectedGame call does. binding is never null by this point,
        // because initView throws instead.
        if (mAlwaysDisableText) {
            binding.name.setVisibility(GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.f(7, R.id.segment_line);
            constraintSet.f(6, R.id.container);
            constraintSet.b(binding.root);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setGame(final Game game) {
        mGame = game;
        if (game != null && game.isMergeGame()) {
            setVisibility(VISIBLE);
            setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // With no parent or no game key there is nothing to forward to, so the click
                    // opens the sub-game chooser. Otherwise it goes to the DiscoverGameButton
                    // ancestor, and the click is dropped if there is none.
                    if (getParent() == null || TextUtils.isEmpty(GameUtils.getGameKey(game))) {
                        // 直接模拟更多按钮的点击
                        binding.more.performClick();
                    } else {
                        View targetParent = getTargetParent();
                        if (targetParent != null) {
                            targetParent.performClick();
                        }
                    }
                }
            });

            binding.more.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    GameSelectionDialog.show(getContext(), new GameSelectionDialog.OnSelectedListener(game) {
                        @Override
                        public void onSelected(Game subGame) {
                            // The label is updated before the click is forwarded to the ancestor.
                            updateCurrentSelectedGame(subGame);
                            View targetParent = getTargetParent();
                            if (targetParent != null) {
                                targetParent.performClick();
                            }
                        }
                    }, 1);
                }
            });

            // Enlarges the touch area of the "more" button once laid out
            post(new ViewActionRunnable(this, 4));

            // Shows the stored selection right away rather than waiting for a choice.
            updateCurrentSelectedGame(null);
        } else {
            setVisibility(GONE);
            // Clears the delegate on the grandparent, where updateTouchDelegate installs it, so a
            // hidden button leaves no widened hit area behind.
            View parent = (View) getParent();
            if (parent != null) {
                View tmpParent = (View) parent.getParent();
                if (tmpParent != null) {
                    tmpParent.setTouchDelegate(null);
                }
            }
        }
    }

    /**
     * Walks up the ancestors and returns the first DiscoverGameButton, or null when there is none.
     */
    private View getTargetParent() {
        View parent = (View) getParent();
        while (parent != null) {
            if (parent instanceof DiscoverGameButton) {
                return parent;
            }
            parent = (View) parent.getParent();
        }
        return null;
    }

    /**
     * Shifts the more button's hit rect by the parent's position in the grandparent and widens its
     * right edge by 20 dp. The result is installed as the grandparent's TouchDelegate, replacing
     * any earlier one. Example: a rect of (60, 10, 84, 34) in a parent at (100, 40) becomes (160,
     * 50, 184, 74), and at density 2 the right edge grows to 224.
     */
    public static void updateTouchDelegate(MergeGameButton view) {
        View parent = (View) view.getParent();
        if (parent != null) {
            Rect parentRect = new Rect();
            parent.getHitRect(parentRect);
            View tmpParent = (View) parent.getParent();
            if (tmpParent != null) {
                Rect childRect = new Rect();
                view.binding.more.getHitRect(childRect);
                childRect.offset(parentRect.left, parentRect.top);
                childRect.right += DensityUtils.dpToPx(view.getContext(), 20);
                tmpParent.setTouchDelegate(new TouchDelegate(childRect, view.binding.more));
            }
        }
    }

    /**
     * 是否只显示选中的游戏图标
     */
    public void setDisplayIcon(boolean display) {
        binding.icon.setVisibility(display ? VISIBLE : GONE);
    }

    /**
     * 是否显示文字
     */
    public void setDisplayText(boolean display) {
        binding.name.setVisibility(display ? VISIBLE : GONE);
    }

    /**
     * Only shrinks the text to 12 sp; passing false leaves the current size unchanged.
     */
    public void setSmallStyle(boolean smallStyle) {
        if (smallStyle) {
            binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    public void setSmallTextStyle(boolean smallTextStyle) {
        if (smallTextStyle) {
            binding.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // 取消粗体
            binding.name.setTypeface(binding.name.getTypeface(), Typeface.NORMAL);
            // Caps the label at 70 dp wide, converted to pixels for the current display.
            binding.name.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, getResources().getDisplayMetrics()));
        }
    }
}
