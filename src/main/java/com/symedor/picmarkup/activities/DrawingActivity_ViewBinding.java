/*
 * Binds DrawingActivity's layout to its fields and click handling. The constructor looks up each
 * view by id inside source, casts it into the matching activity field, and attaches a debounced
 * click listener to every tappable control. Each listener forwards to the activity's single
 * onViewClicked(View). The tappable views are also kept in private fields here, because unbind
 * later has to detach those same listeners. The expected order is one constructor call after the
 * layout exists, then one unbind when the views are released; a second unbind throws.
 */
package com.symedor.picmarkup.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.utils.view.DrawingView;
import com.symedor.picmarkup.utils.view.ZoomLayout;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object gets back a handle whose
 * unbind() undoes every field assignment and listener made in the constructor.
 */
public class DrawingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set in the constructor and cleared in unbind,
     * where a null value marks the binding as already released.
     */
    private DrawingActivity target;

    /**
     * Each view* field holds a view that received a click listener, 38 in all. They are kept only
     * so unbind can call setOnClickListener(null) on exactly the views the constructor touched.
     */
    private View viewIcGallery;

    private View viewIcSticker;

    private View viewIcText;

    private View viewIcErase;

    private View viewIvShapeType;

    private View viewIcPen;

    private View viewIcLine;

    private View viewIcSquare;

    private View viewIcRound;

    private View viewTvEraseAll;

    private View viewIvUndo;

    private View viewIvRedo;

    private View viewIvDoneSetSticker;

    private View viewRlSave;

    private View viewIvDone;

    private View viewIvBack;

    private View viewIvClose;

    private View viewIcCruv;

    private View viewIcTriangle;

    private View viewIcLineArrow;

    private View viewIvShapeSize;

    private View viewIcPenSpray;

    private View viewIcMarker;

    private View viewIcEmboss;

    private View viewIcPencil;

    private View viewIcBrush;

    /**
     * The ten circle views share one handler like every other control here, so onViewClicked has
     * to tell them apart by the clicked view's id.
     */
    private View viewIvCircle1;

    private View viewIvCircle2;

    private View viewIvCircle3;

    private View viewIvCircle4;

    private View viewIvCircle5;

    private View viewIvCircle6;

    private View viewIvCircle7;

    private View viewIvCircle8;

    private View viewIvCircle9;

    private View viewIvCircle10;

    /**
     * icZoom and icCrop have no activity field, so these two references are the only place the
     * binding keeps hold of them after the constructor returns.
     */
    private View viewIcZoom;

    private View viewIcCrop;

    /**
     * source is the root to search and must already contain every id looked up below. Each lookup
     * is required, so the constructor throws partway through on the first missing or wrongly typed
     * view, leaving the earlier listeners attached.
     */
    public DrawingActivity_ViewBinding(final DrawingActivity target, View source) {
        this.target = target;

        // Reused scratch reference. Each clickable control is found into it, cast into the
        // activity field, stored in its view* field and given its listener before the next lookup
        // overwrites it.
        View view;
        // Views that take no clicks are found and cast in one call and are not kept here; unbind
        // only clears the activity field for them.
        target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", DrawingView.class);
        // ButterKnife puts this description string into the exception message when the id is
        // absent, naming both the field and the handler that needed the view.
        view = Utils.findRequiredView(source, R.id.icGallery, "field 'icGallery' and method 'onViewClicked'");
        // castView checks the found view against AppCompatImageView. If the layout uses another
        // type, it fails with the field's description instead of a bare ClassCastException.
        target.icGallery = Utils.castView(view, R.id.icGallery, "field 'icGallery'", AppCompatImageView.class);
        viewIcGallery = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset is posted back on
        // the main thread, so a fast double tap reaches onViewClicked once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor's final target parameter, not the
                // this.target field, so it keeps the activity reachable until unbind removes the
                // listener itself.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icSticker, "field 'icSticker' and method 'onViewClicked'");
        target.icSticker = Utils.castView(view, R.id.icSticker, "field 'icSticker'", AppCompatImageView.class);
        viewIcSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icText, "field 'icText' and method 'onViewClicked'");
        target.icText = Utils.castView(view, R.id.icText, "field 'icText'", AppCompatImageView.class);
        viewIcText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // icErase is a clickable icon, while the erase containers bound just after it are plain
        // fields with no listener.
        view = Utils.findRequiredView(source, R.id.icErase, "field 'icErase' and method 'onViewClicked'");
        target.icErase = Utils.castView(view, R.id.icErase, "field 'icErase'", AppCompatImageView.class);
        viewIcErase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The containers are bound as plain fields; showing, hiding or reading them is left to the
        // activity.
        target.llBottomDrawMenu = Utils.findRequiredViewAsType(source, R.id.llBottomDrawMenu, "field 'llBottomDrawMenu'", LinearLayout.class);
        target.clEarser = Utils.findRequiredViewAsType(source, R.id.clEarser, "field 'clEarser'", ConstraintLayout.class);
        // From here the same find, cast, store and listen pattern repeats for each control. Any
        // new clickable id needs all four steps plus the matching two lines in unbind, or its
        // listener outlives the binding.
        view = Utils.findRequiredView(source, R.id.ivShapeType, "field 'ivShapeType' and method 'onViewClicked'");
        target.ivShapeType = Utils.castView(view, R.id.ivShapeType, "field 'ivShapeType'", AppCompatImageView.class);
        viewIvShapeType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icPen, "field 'icPen' and method 'onViewClicked'");
        target.icPen = Utils.castView(view, R.id.icPen, "field 'icPen'", AppCompatImageView.class);
        viewIcPen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icLine, "field 'icLine' and method 'onViewClicked'");
        target.icLine = Utils.castView(view, R.id.icLine, "field 'icLine'", AppCompatImageView.class);
        viewIcLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icSquare, "field 'icSquare' and method 'onViewClicked'");
        target.icSquare = Utils.castView(view, R.id.icSquare, "field 'icSquare'", AppCompatImageView.class);
        viewIcSquare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icRound, "field 'icRound' and method 'onViewClicked'");
        target.icRound = Utils.castView(view, R.id.icRound, "field 'icRound'", AppCompatImageView.class);
        viewIcRound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llErase and sbEraseSize take no listener from this binding, so changes to the seek bar
        // are not routed through onViewClicked here.
        target.llErase = Utils.findRequiredViewAsType(source, R.id.llErase, "field 'llErase'", LinearLayout.class);
        target.sbEraseSize = Utils.findRequiredViewAsType(source, R.id.sbEraseSize, "field 'sbEraseSize'", AppCompatSeekBar.class);
        // Unlike the icons, tvEraseAll is cast to AppCompatTextView; a layout change that makes it
        // an image view would fail in castView.
        view = Utils.findRequiredView(source, R.id.tvEraseAll, "field 'tvEraseAll' and method 'onViewClicked'");
        target.tvEraseAll = Utils.castView(view, R.id.tvEraseAll, "field 'tvEraseAll'", AppCompatTextView.class);
        viewTvEraseAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivUndo and ivRedo reach the same onViewClicked as the drawing tools. This binding holds
        // no drawing state and only forwards the tapped view.
        view = Utils.findRequiredView(source, R.id.ivUndo, "field 'ivUndo' and method 'onViewClicked'");
        target.ivUndo = Utils.castView(view, R.id.ivUndo, "field 'ivUndo'", AppCompatImageView.class);
        viewIvUndo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRedo, "field 'ivRedo' and method 'onViewClicked'");
        target.ivRedo = Utils.castView(view, R.id.ivRedo, "field 'ivRedo'", AppCompatImageView.class);
        viewIvRedo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The toolbar container and the sticker view are bound without listeners; svDrawImage is
        // cast to the library's StickerView.
        target.rlToolBarDrawBoard = Utils.findRequiredViewAsType(source, R.id.rlToolBarDrawBoard, "field 'rlToolBarDrawBoard'", RelativeLayout.class);
        target.svDrawImage = Utils.findRequiredViewAsType(source, R.id.svDrawImage, "field 'svDrawImage'", StickerView.class);
        view = Utils.findRequiredView(source, R.id.ivDoneSetSticker, "field 'ivDoneSetSticker' and method 'onViewClicked'");
        target.ivDoneSetSticker = Utils.castView(view, R.id.ivDoneSetSticker, "field 'ivDoneSetSticker'", AppCompatImageView.class);
        viewIvDoneSetSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlSave is a RelativeLayout, so the whole container is the tap target rather than a
        // single icon, and its cast expects RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rlSave, "field 'rlSave' and method 'onViewClicked'");
        target.rlSave = Utils.castView(view, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
        viewRlSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivDone and ivDoneSetSticker are separate ids with separate listeners, though both end in
        // the same handler.
        view = Utils.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'onViewClicked'");
        target.ivDone = Utils.castView(view, R.id.ivDone, "field 'ivDone'", AppCompatImageView.class);
        viewIvDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivBack and ivClose go to the same handler as the drawing tools; any difference in what
        // they do is decided in onViewClicked by the view's id.
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field and the id are both spelled icCruv, so renaming either side means changing the
        // layout id and this lookup together.
        view = Utils.findRequiredView(source, R.id.icCruv, "field 'icCruv' and method 'onViewClicked'");
        target.icCruv = Utils.castView(view, R.id.icCruv, "field 'icCruv'", AppCompatImageView.class);
        viewIcCruv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icTriangle, "field 'icTriangle' and method 'onViewClicked'");
        target.icTriangle = Utils.castView(view, R.id.icTriangle, "field 'icTriangle'", AppCompatImageView.class);
        viewIcTriangle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icLineArrow, "field 'icLineArrow' and method 'onViewClicked'");
        target.icLineArrow = Utils.castView(view, R.id.icLineArrow, "field 'icLineArrow'", AppCompatImageView.class);
        viewIcLineArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivShapeSize comes after the shape icons and shares the handler with them.
        view = Utils.findRequiredView(source, R.id.ivShapeSize, "field 'ivShapeSize' and method 'onViewClicked'");
        target.ivShapeSize = Utils.castView(view, R.id.ivShapeSize, "field 'ivShapeSize'", AppCompatImageView.class);
        viewIvShapeSize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llBrushType is bound without a listener; the brush tool icons after it each get their
        // own.
        target.llBrushType = Utils.findRequiredViewAsType(source, R.id.llBrushType, "field 'llBrushType'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.icPenSpray, "field 'icPenSpray' and method 'onViewClicked'");
        target.icPenSpray = Utils.castView(view, R.id.icPenSpray, "field 'icPenSpray'", AppCompatImageView.class);
        viewIcPenSpray = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icMarker, "field 'icMarker' and method 'onViewClicked'");
        target.icMarker = Utils.castView(view, R.id.icMarker, "field 'icMarker'", AppCompatImageView.class);
        viewIcMarker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each brush icon gets its own listener instance, but all of them call the same method
        // with the tapped view as the argument.
        view = Utils.findRequiredView(source, R.id.icEmboss, "field 'icEmboss' and method 'onViewClicked'");
        target.icEmboss = Utils.castView(view, R.id.icEmboss, "field 'icEmboss'", AppCompatImageView.class);
        viewIcEmboss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icPencil, "field 'icPencil' and method 'onViewClicked'");
        target.icPencil = Utils.castView(view, R.id.icPencil, "field 'icPencil'", AppCompatImageView.class);
        viewIcPencil = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icBrush, "field 'icBrush' and method 'onViewClicked'");
        target.icBrush = Utils.castView(view, R.id.icBrush, "field 'icBrush'", AppCompatImageView.class);
        viewIcBrush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivCircle1 to ivCircle10 are bound one by one with identical code; their ids are the only
        // thing onViewClicked can use to tell them apart.
        view = Utils.findRequiredView(source, R.id.ivCircle1, "field 'ivCircle1' and method 'onViewClicked'");
        target.ivCircle1 = Utils.castView(view, R.id.ivCircle1, "field 'ivCircle1'", AppCompatImageView.class);
        viewIvCircle1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle2, "field 'ivCircle2' and method 'onViewClicked'");
        target.ivCircle2 = Utils.castView(view, R.id.ivCircle2, "field 'ivCircle2'", AppCompatImageView.class);
        viewIvCircle2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle3, "field 'ivCircle3' and method 'onViewClicked'");
        target.ivCircle3 = Utils.castView(view, R.id.ivCircle3, "field 'ivCircle3'", AppCompatImageView.class);
        viewIvCircle3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle4, "field 'ivCircle4' and method 'onViewClicked'");
        target.ivCircle4 = Utils.castView(view, R.id.ivCircle4, "field 'ivCircle4'", AppCompatImageView.class);
        viewIvCircle4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle5, "field 'ivCircle5' and method 'onViewClicked'");
        target.ivCircle5 = Utils.castView(view, R.id.ivCircle5, "field 'ivCircle5'", AppCompatImageView.class);
        viewIvCircle5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle6, "field 'ivCircle6' and method 'onViewClicked'");
        target.ivCircle6 = Utils.castView(view, R.id.ivCircle6, "field 'ivCircle6'", AppCompatImageView.class);
        viewIvCircle6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle7, "field 'ivCircle7' and method 'onViewClicked'");
        target.ivCircle7 = Utils.castView(view, R.id.ivCircle7, "field 'ivCircle7'", AppCompatImageView.class);
        viewIvCircle7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle8, "field 'ivCircle8' and method 'onViewClicked'");
        target.ivCircle8 = Utils.castView(view, R.id.ivCircle8, "field 'ivCircle8'", AppCompatImageView.class);
        viewIvCircle8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCircle9, "field 'ivCircle9' and method 'onViewClicked'");
        target.ivCircle9 = Utils.castView(view, R.id.ivCircle9, "field 'ivCircle9'", AppCompatImageView.class);
        viewIvCircle9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivCircle10 closes the run; adding an eleventh circle needs a new stored-view field, a
        // lookup, a listener and two unbind lines.
        view = Utils.findRequiredView(source, R.id.ivCircle10, "field 'ivCircle10' and method 'onViewClicked'");
        target.ivCircle10 = Utils.castView(view, R.id.ivCircle10, "field 'ivCircle10'", AppCompatImageView.class);
        viewIvCircle10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The recycler views, background image, layout groups and zoom container come next, all as
        // plain required fields with no click handling.
        target.rvColorList = Utils.findRequiredViewAsType(source, R.id.rvColorList, "field 'rvColorList'", CustomRecyclerView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", AppCompatImageView.class);
        // rvColorList and rvSketchData are both CustomRecyclerView; only the lookups bind them,
        // with no adapter or listener set here.
        target.rvSketchData = Utils.findRequiredViewAsType(source, R.id.rvSketchData, "field 'rvSketchData'", CustomRecyclerView.class);
        // The field llEmptyView is filled from the id llEmptyViewMain. The lookup goes by the
        // layout id, so renaming the field alone does not change which view it gets.
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyView'", LinearLayout.class);
        target.rlBitmap = Utils.findRequiredViewAsType(source, R.id.rlBitmap, "field 'rlBitmap'", RelativeLayout.class);
        target.rlSketch = Utils.findRequiredViewAsType(source, R.id.rlSketch, "field 'rlSketch'", RelativeLayout.class);
        target.clColor = Utils.findRequiredViewAsType(source, R.id.clColor, "field 'clColor'", ConstraintLayout.class);
        // zoom_layout is cast to the app's ZoomLayout; a layout entry of any other class fails
        // here.
        target.zoom_layout = Utils.findRequiredViewAsType(source, R.id.zoom_layout, "field 'zoom_layout'", ZoomLayout.class);
        // This description names only the method because icZoom has no activity field. The view is
        // found, stored in viewIcZoom and given a listener, but never cast.
        view = Utils.findRequiredView(source, R.id.icZoom, "method 'onViewClicked'");
        viewIcZoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // icCrop is handled the same way as icZoom. As the last lookup, a missing icCrop id still
        // throws after all earlier fields and listeners are in place.
        view = Utils.findRequiredView(source, R.id.icCrop, "method 'onViewClicked'");
        viewIcCrop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the binding by clearing the activity fields first, then detaching and forgetting
     * every stored clickable view.
     */
    @Override
    public void unbind() {
        // Copied into a local so the activity can still be reached for the field clearing after
        // this.target is nulled two lines down.
        DrawingActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per constructor call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is nulled before any other work, so even if a later step in this method throws, the
        // binding stays marked as cleared.
        this.target = null;

        // Every field the constructor set on the activity is reset to null, so code that touches
        // these views after unbind gets a NullPointerException rather than a stale view.
        target.drawView = null;
        target.icGallery = null;
        target.icSticker = null;
        target.icText = null;
        target.icErase = null;
        target.llBottomDrawMenu = null;
        target.clEarser = null;
        target.ivShapeType = null;
        target.icPen = null;
        target.icLine = null;
        target.icSquare = null;
        target.icRound = null;
        target.llErase = null;
        target.sbEraseSize = null;
        target.tvEraseAll = null;
        target.ivUndo = null;
        target.ivRedo = null;
        target.rlToolBarDrawBoard = null;
        target.svDrawImage = null;
        target.ivDoneSetSticker = null;
        target.rlSave = null;
        target.ivDone = null;
        target.ivBack = null;
        target.ivClose = null;
        target.icCruv = null;
        target.icTriangle = null;
        target.icLineArrow = null;
        target.ivShapeSize = null;
        target.llBrushType = null;
        target.icPenSpray = null;
        target.icMarker = null;
        target.icEmboss = null;
        target.icPencil = null;
        target.icBrush = null;
        target.ivCircle1 = null;
        target.ivCircle2 = null;
        target.ivCircle3 = null;
        target.ivCircle4 = null;
        target.ivCircle5 = null;
        target.ivCircle6 = null;
        target.ivCircle7 = null;
        target.ivCircle8 = null;
        target.ivCircle9 = null;
        target.ivCircle10 = null;
        target.rvColorList = null;
        target.ivBackground = null;
        target.rvSketchData = null;
        target.llEmptyView = null;
        target.rlBitmap = null;
        target.rlSketch = null;
        target.clColor = null;
        target.zoom_layout = null;

        // Removing each listener breaks the link from the view to the anonymous listener, and
        // through it to the activity, which nulling the fields alone would not do.
        viewIcGallery.setOnClickListener(null);
        viewIcGallery = null;
        viewIcSticker.setOnClickListener(null);
        viewIcSticker = null;
        viewIcText.setOnClickListener(null);
        viewIcText = null;
        viewIcErase.setOnClickListener(null);
        viewIcErase = null;
        viewIvShapeType.setOnClickListener(null);
        viewIvShapeType = null;
        viewIcPen.setOnClickListener(null);
        viewIcPen = null;
        viewIcLine.setOnClickListener(null);
        viewIcLine = null;
        viewIcSquare.setOnClickListener(null);
        viewIcSquare = null;
        viewIcRound.setOnClickListener(null);
        viewIcRound = null;
        viewTvEraseAll.setOnClickListener(null);
        viewTvEraseAll = null;
        viewIvUndo.setOnClickListener(null);
        viewIvUndo = null;
        viewIvRedo.setOnClickListener(null);
        viewIvRedo = null;
        viewIvDoneSetSticker.setOnClickListener(null);
        viewIvDoneSetSticker = null;
        viewRlSave.setOnClickListener(null);
        viewRlSave = null;
        viewIvDone.setOnClickListener(null);
        viewIvDone = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIcCruv.setOnClickListener(null);
        viewIcCruv = null;
        viewIcTriangle.setOnClickListener(null);
        viewIcTriangle = null;
        viewIcLineArrow.setOnClickListener(null);
        viewIcLineArrow = null;
        viewIvShapeSize.setOnClickListener(null);
        viewIvShapeSize = null;
        viewIcPenSpray.setOnClickListener(null);
        viewIcPenSpray = null;
        viewIcMarker.setOnClickListener(null);
        viewIcMarker = null;
        viewIcEmboss.setOnClickListener(null);
        viewIcEmboss = null;
        viewIcPencil.setOnClickListener(null);
        viewIcPencil = null;
        viewIcBrush.setOnClickListener(null);
        viewIcBrush = null;
        // The ten circle views are detached the same way, in the order they were bound.
        viewIvCircle1.setOnClickListener(null);
        viewIvCircle1 = null;
        viewIvCircle2.setOnClickListener(null);
        viewIvCircle2 = null;
        viewIvCircle3.setOnClickListener(null);
        viewIvCircle3 = null;
        viewIvCircle4.setOnClickListener(null);
        viewIvCircle4 = null;
        viewIvCircle5.setOnClickListener(null);
        viewIvCircle5 = null;
        viewIvCircle6.setOnClickListener(null);
        viewIvCircle6 = null;
        viewIvCircle7.setOnClickListener(null);
        viewIvCircle7 = null;
        viewIvCircle8.setOnClickListener(null);
        viewIvCircle8 = null;
        viewIvCircle9.setOnClickListener(null);
        viewIvCircle9 = null;
        viewIvCircle10.setOnClickListener(null);
        viewIvCircle10 = null;
        // viewIcZoom and viewIcCrop are cleared like the rest even though the activity holds no
        // field for them; skipping them would leave their listeners in place.
        viewIcZoom.setOnClickListener(null);
        viewIcZoom = null;
        viewIcCrop.setOnClickListener(null);
        viewIcCrop = null;
    }
}
