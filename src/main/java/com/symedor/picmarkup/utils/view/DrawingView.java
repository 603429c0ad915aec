/*
 * Lets the user mark up a picture with finger-drawn strokes, shapes and images, keeping every item
 * as a DrawModel in mainList and redrawing them all on each frame. Touch events build the latest
 * model: ACTION_DOWN adds one (triangles reuse it across two gestures), ACTION_MOVE records points
 * or shape corners, and ACTION_UP completes triangle points. onDraw rebuilds a Paint and Path for
 * each model through createPaint and createPath, which replay the saved coordinates via
 * appendShapeSegment. The fields lastX, lastY, touchStartX and touchStartY are written both by
 * touch handling and by that replay. undo and redo move models between mainList and undoList.
 */
package com.symedor.picmarkup.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.symedor.picmarkup.datalayers.model.DrawModel;
import com.symedor.picmarkup.datalayers.model.MyPaint;
import com.symedor.picmarkup.datalayers.model.MyPath;
import com.symedor.picmarkup.datalayers.model.XYPoint;

import java.util.ArrayList;

import callbacks.DrawingListener;

import app.util.DrawSettings;

public class DrawingView extends View {

	/**
	 * Last Paint built in onDraw; models without a MyPaint are drawn with it, and the arrow case
	 * of appendShapeSegment draws its shaft with it.
	 */
	Paint					paint		= null;
	boolean					pending		= false;

	/**
	 * Set to the canvas of the current onDraw call; appendShapeSegment's arrow case draws on it,
	 * so that case needs onDraw to have run.
	 */
	private Canvas			drawCanvas;
	/**
	 * Created in onSizeChanged with no bitmap and used only by clearAll, which therefore needs a
	 * size change to have happened first.
	 */
	private Canvas			offscreenCanvas;

	/**
	 * Stroke-type flags set by setStokeType and read when buildCurrentPaint and ACTION_DOWN
	 * configure a new stroke; strokes already in mainList keep their settings.
	 */
	private boolean			embossEnabled	= false;
	private boolean			squareCap		= false;
	private boolean			blurEnabled		= false;

	/**
	 * Counts finished gestures of the triangle being drawn: 0 means the next touch-down starts a
	 * new model, 1 means it continues the current one for the third point.
	 */
	private int				trianglePointIndex;

	/**
	 * Line colour for non-erase strokes, replaced by setEraseMode.
	 */
	private int				color			= getResources().getColor(com.symedor.picmarkup.R.color.pencilDrawColor);

	/**
	 * Drawn items in order, oldest first; undo and redo move the last item between this list and
	 * undoList, which onTouchEvent empties on every touch.
	 */
	private ArrayList<DrawModel>	mainList		= new ArrayList<DrawModel>();
	private ArrayList<DrawModel>	undoList		= new ArrayList<DrawModel>();

	/************ Erase ************/
	private boolean			erase			= false;
	/**
	 * Stroke width in pixels, converted from DrawSettings.strokeSize by buildCurrentPaint and also
	 * used to size the eraser pointer.
	 */
	private float			eraserSize;

	/**
	 * Start of the current gesture, but createPath also overwrites these and lastX, lastY with
	 * each replayed model's values.
	 */
	private float			touchStartX		= 0;
	private float			touchStartY		= 0;
	private float			lastX			= 0;
	private float			lastY			= 0;

	private DrawModel		currentModel;									// latest draw model

	/**
	 * Top-left position where the eraser pointer bitmap is drawn, taken from the last move event.
	 */
	private float			pointerX;
	private float			pointerY;
	public Bitmap			pointerBitmap;


	/**
	 * Called on every touch-down and touch-up without a null check, so it must be set before the
	 * first touch.
	 */
	private DrawingListener	touchListener;


	public DrawingView(Context context, AttributeSet attr) {
		super(context, attr);
		// Unscaled pointer image; an erase touch-down and setBitmapPointerAsSeekBar replace it
		// with a scaled copy.
		pointerBitmap = BitmapFactory.decodeResource(context.getResources(),
				com.symedor.picmarkup.R.drawable.ic_target_one);
	}

	/**
	 * With point 3 still (0,0) and both coordinates of point 2 non-zero this draws the straight
	 * first edge; otherwise a quadratic curve from point 2 to point 1 with point 3 as control
	 * point.
	 */
	private void addTriangleCurve(DrawModel drawModel, Path mPath) {

		float x1 = drawModel.getMyPath().getTriangePoint1X();
		float y1 = drawModel.getMyPath().getTriangePoint1Y();

		float x2 = drawModel.getMyPath().getTriangePoint2X();
		float y2 = drawModel.getMyPath().getTriangePoint2Y();

		float x3 = drawModel.getMyPath().getTriangePoint3X();
		float y3 = drawModel.getMyPath().getTriangePoint3Y();


		if (x3 == 0 && y3 == 0 && x2 != 0 && y2 != 0) {
			mPath.moveTo(x1, y1);
			mPath.lineTo(x2, y2);

		} else {
			mPath.moveTo(x2, y2);
			mPath.quadTo(x3, y3, x1, y1);
		}

	}

	/**
	 * Same first-edge-only case; otherwise three separate segments 1–2, 1–3 and 2–3, each begun
	 * with its own moveTo, so they do not form one closed contour.
	 */
	private void addTriangleOutline(DrawModel drawModel, Path mPath) {

		float x1 = drawModel.getMyPath().getTriangePoint1X();
		float y1 = drawModel.getMyPath().getTriangePoint1Y();

		float x2 = drawModel.getMyPath().getTriangePoint2X();
		float y2 = drawModel.getMyPath().getTriangePoint2Y();

		float x3 = drawModel.getMyPath().getTriangePoint3X();
		float y3 = drawModel.getMyPath().getTriangePoint3Y();


		if (x3 == 0 && y3 == 0 && x2 != 0 && y2 != 0) {
			mPath.moveTo(x1, y1);
			mPath.lineTo(x2, y2);

		} else {
			mPath.moveTo(x1, y1);
			mPath.lineTo(x2, y2);

			mPath.moveTo(x1, y1);
			mPath.lineTo(x3, y3);

			mPath.moveTo(x2, y2);
			mPath.lineTo(x3, y3);

		}

	}

	/**
	 * isPic chooses how onDraw draws it: a fresh identity Matrix selects the centred, tinted
	 * drawing, while null draws it untinted at the top-left corner.
	 */
	public void addBitmap(Bitmap pic, Matrix matrix, boolean isPic) {

		if (isPic) {
			mainList.add(new DrawModel(pic, new Matrix()));

		} else {
			mainList.add(new DrawModel(pic, null));
		}

		invalidate();
	}

	/**
	 * Translates stored codes into a Paint: style 3 is STROKE (otherwise the default fill), join 3
	 * is ROUND, cap 2 is SQUARE only with the square flag and cap 1 ROUND only without it, mask
	 * filter 1 is blur and 2 emboss.
	 */
	private Paint createPaint(DrawModel drawModel) {

		Paint pnt = new Paint();
		MyPaint mypnt = drawModel.getMyPaint();

		if (mypnt.isErase()) {
			// CLEAR makes the stroke remove pixels instead of painting colour; no colour is set on
			// this branch.
			pnt.setXfermode(new PorterDuffXfermode(Mode.CLEAR));

			pnt.setMaskFilter(null);
			pnt.setStrokeWidth(drawModel.getMyPaint().getBrushSize());

			if (drawModel.getMyPaint().getStyle() == 3) {
				pnt.setStyle(Style.STROKE);

			}

			pnt.setPathEffect(new PathEffect());

		} else {
			pnt.setColor(drawModel.getMyPaint().getColorLine());
			pnt.setAntiAlias(drawModel.getMyPaint().isAlias());

			if (drawModel.getMyPaint().getStyle() == 3) {
				pnt.setStyle(Style.STROKE);

			}
			if (drawModel.getMyPaint().getJoin() == 3) {
				pnt.setStrokeJoin(Join.ROUND);

			}

			pnt.setStrokeWidth(drawModel.getMyPaint().getBrushSize());
		}

		if (mypnt.isSquer()) {
			if (drawModel.getMyPaint().getCap() == 2) {
				pnt.setStrokeCap(Cap.SQUARE);
			}
		} else {
			if (drawModel.getMyPaint().getCap() == 1) {
				pnt.setStrokeCap(Cap.ROUND);
			}
		}

		if (drawModel.getMyPaint().getMaskFilter() == 1) {
			// Normal blur with an 8 px radius.
			pnt.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
		} else if (drawModel.getMyPaint().getMaskFilter() == 2) {
			// Emboss lit from direction (1,1,1) with ambient 0.4, specular 6 and blur radius 3.5.
			pnt.setMaskFilter(new EmbossMaskFilter(new float[] {
					1, 1, 1
			}, 0.4f, 6, 3.5f));

		}

		return pnt;
	}

	/**
	 * Needs at least one recorded point, which every touch-down adds, and sets lastX, lastY,
	 * touchStartX and touchStartY to this model's values for appendShapeSegment to use.
	 */
	private Path createPath(DrawModel drawModel) {

		Path mPath = new Path();

		lastX = drawModel.getMyPath().getLstPoints().get(0).getX();
		lastY = drawModel.getMyPath().getLstPoints().get(0).getY();
		mPath.moveTo(lastX, lastY);

		touchStartX = drawModel.getMyPath().getTouchX();
		touchStartY = drawModel.getMyPath().getTouchY();


		// 33 circle, 22 rectangle, 44 line, 55 arrow
		if (drawModel.getMyPath().getPathType() == 33 ||
				drawModel.getMyPath().getPathType() == 22 ||
				drawModel.getMyPath().getPathType() == 44 ||
				drawModel.getMyPath().getPathType() == 55) {

			// Shape cases reset the path, so the moveTo above is discarded and only the shape from
			// the touch-down point to the stored end point remains.
			appendShapeSegment(drawModel.getMyPath().getCircleX(), drawModel.getMyPath().getCircleY(),
					drawModel.getMyPath().getPathType(), mPath);

		} else if (drawModel.getMyPath().getPathType() == 11) {

			// freehand: replay the recorded points
			for (int i = 1; i < drawModel.getMyPath().getLstPoints().size(); i++) {
				// Example: points (0,0), (10,0), (20,0) give quadTo(0,0,5,0) then
				// quadTo(10,0,15,0), so the path ends halfway to the last point.
				appendShapeSegment(drawModel.getMyPath().getLstPoints().get(i).getX(), drawModel.getMyPath().getLstPoints()
						.get(i).getY(), drawModel.getMyPath().getPathType(), mPath);

			}

		} else if (drawModel.getMyPath().getPathType() == 66) {

			addTriangleOutline(drawModel, mPath);

		} else if (drawModel.getMyPath().getPathType() == 77) {
			addTriangleCurve(drawModel, mPath);

		} else {

			// Any other type reaches appendShapeSegment's default case, which adds nothing,
			// leaving only the initial moveTo.
			appendShapeSegment(drawModel.getMyPath().getSquearX(), drawModel.getMyPath().getSquearY(), drawModel.getMyPath()
					.getPathType(), mPath);
		}



		return mPath;
	}

	/**
	 * Also updates the eraserSize field, e.g. a strokeSize of 10 dp at density 2 gives 20 px.
	 */
	private MyPaint buildCurrentPaint() {

		MyPaint myPnt = new MyPaint();

		eraserSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DrawSettings.strokeSize, getResources()
				.getDisplayMetrics());

		if (erase) {
			// Resetting the stroke type to 0 clears emboss and blur before ACTION_DOWN reads them,
			// and this mask code matches neither filter in createPaint.
			myPnt.setMaskFilter(-2);
			myPnt.setColorLine(DrawSettings.color);
			myPnt.setStrokeWidth(eraserSize);
			myPnt.setStyle(3);
			myPnt.setPathEffect(1);
			setStokeType(0);

		} else {
			myPnt.setColorLine(color);
			myPnt.setAntiAlias(true);
			myPnt.setStyle(3);
			myPnt.setStrokeJoin(2);
			myPnt.setStrokeWidth(eraserSize);
		}

		// Cap codes 2 and 1 match what createPaint looks for with and without the square flag.
		myPnt.setSquer(squareCap);
		if (squareCap) {
			myPnt.setStrokeCap(2);

		} else {
			myPnt.setStrokeCap(1);
		}

		return myPnt;

	}

	/**
	 * The path type is taken from DrawSettings here, on each move, rather than at touch-down.
	 */
	public void updateCurrentPath(float x, float y) {

		currentModel.getMyPath().setPathType(DrawSettings.shapeType);

		switch (DrawSettings.shapeType) {

			case 11: // freehand

				lastX = x;
				lastY = y;

				// Freehand keeps every point so createPath can replay them.
				currentModel.getMyPath().getLstPoints().add(new XYPoint(lastX, lastY));
				break;

			case 22: // rectangle
				currentModel.getMyPath().setCircleX(x);
				currentModel.getMyPath().setCircleY(y);

				break;
			case 44: // line
			case 55: // arrow
				currentModel.getMyPath().setCircleX(x);
				currentModel.getMyPath().setCircleY(y);

				break;
			case 33: // circle
				// The circle's centre is the gesture start; its radius comes from the stored end
				// point at replay.
				currentModel.getMyPath().setTouchY(touchStartY);
				currentModel.getMyPath().setTouchX(touchStartX);

				currentModel.getMyPath().setCircleX(x);
				currentModel.getMyPath().setCircleY(y);

				break;

			case 66: // triangle outline
			case 77: // triangle curve

				// The first triangle gesture drags point 2, the second drags point 3.
				if (trianglePointIndex == 0) {
					currentModel.getMyPath().setTriangePoint2Y(y);
					currentModel.getMyPath().setTriangePoint2X(x);
				} else {
					currentModel.getMyPath().setTriangePoint3Y(y);
					currentModel.getMyPath().setTriangePoint3X(x);
				}

				break;
			default:

				break;
		}

	}

	/**
	 * Uses the shared lastX, lastY, touchStartX and touchStartY fields, which createPath sets
	 * before calling it.
	 */
	public void appendShapeSegment(float x, float y, int type, Path path) {

		switch (type) {

			case 11: // freehand
				// The previous point is the control and the midpoint the end, e.g. last (10,10)
				// and new (20,30) give quadTo(10,10,15,20).
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;

				break;

			case 33: // circle
				path.reset();
				// Distance from start to current point, e.g. start (0,0), current (30,40) gives
				// 50.
				double r = Math.sqrt(Math.pow(Math.abs(touchStartX - x), 2) + Math.pow(Math.abs(touchStartY - y), 2));

				path.addCircle(touchStartX, touchStartY, (float) r, Path.Direction.CW);

				break;
			case 22: // rectangle
				path.reset();
				addRectShape(x, y, path);

				break;
			case 44: // line
				path.reset();
				path.moveTo(touchStartX, touchStartY);
				path.lineTo(x, y);
				break;
			case 55: // arrow: shaft on the canvas, head in the path
				path.reset();
				// The shaft goes straight onto the onDraw canvas with the shared paint field,
				// outside the returned path.
				drawCanvas.drawLine(touchStartX, touchStartY, x, y, paint);

				// Head points lie 85% along the shaft, offset by 15% of its length to each side;
				// e.g. start (0,0), end (100,0) gives (85,-15), tip (100,0), then (85,15).
				path.moveTo((x - touchStartX) * 0.85f + (y - touchStartY) * 0.15f + touchStartX,
						(y - touchStartY) * 0.85f - (x - touchStartX) * 0.15f + touchStartY);

				path.lineTo(x, y);

				path.lineTo((x - touchStartX) * 0.85f - (y - touchStartY) * 0.15f + touchStartX,
						touchStartY + (y - touchStartY) * 0.85f + (x - touchStartX) * 0.15f);

				break;
			default:

				break;
		}

	}

	/**
	 * Orders the corners so left is less than right and top less than bottom; e.g. start (50,50),
	 * point (10,80) gives (10,50,50,80). When x or y equals the start value no branch matches and
	 * nothing is added.
	 */
	public void addRectShape(float x, float y, Path path) {
		if (touchStartX < x && touchStartY < y) {
			path.addRect(touchStartX, touchStartY, x, y, Path.Direction.CW);

		} else if (touchStartX > x && touchStartY < y) {
			path.addRect(x, touchStartY, touchStartX, y, Path.Direction.CW);

		} else if (touchStartX > x && touchStartY > y) {
			path.addRect(x, y, touchStartX, touchStartY, Path.Direction.CW);

		} else if (touchStartX < x && touchStartY > y) {

			path.addRect(touchStartX, y, x, touchStartY, Path.Direction.CW);
		}
	}

	public void clearAll() {

		// Only works after onSizeChanged created offscreenCanvas; the visible result comes from
		// emptying both lists and redrawing.
		offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		mainList.clear();
		undoList.clear();

		invalidate();
	}

	public boolean getErase() {
		return erase;
	}

	public int getMainListSize() {
		return mainList.size();
	}

	/**
	 * Returns the same count as getMainListSize.
	 */
	public int getPathListSize() {
		return mainList.size();
	}

	public int getUndoListSize() {
		return undoList.size();
	}

	/**
	 * Restores the most recently undone item; undoList works as a stack.
	 */
	public void redo() {
		if (undoList.size() > 0) {
			mainList.add(undoList.remove(undoList.size() - 1));
			invalidate();

		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Saved for appendShapeSegment's arrow case, which createPath calls within this loop.
		drawCanvas = canvas;

		for (DrawModel drawModel : mainList) {

			if (drawModel.getMyPaint() != null) {
				// Writes the current DrawSettings colour into each model's MyPaint before its
				// Paint is built.
				drawModel.getMyPaint().setColor(DrawSettings.color);
				// Models without a MyPaint keep the Paint of the previous model.
				paint = createPaint(drawModel);
			}

			if (drawModel.getBitmap() == null) {

				Path p = null;
				if (drawModel.getMyPaint() != null)
					p = createPath(drawModel);

				canvas.drawPath(p, paint);

			} else {
				if (drawModel.getMatrix() == null) {

					canvas.drawBitmap(drawModel.getBitmap(), new Matrix(), null);

				} else {

					// The difference is divided as an int, e.g. height 1081 and bitmap 1000 give
					// 40; a larger bitmap gives a negative offset.
					float topOffset = (getHeight() - drawModel.getBitmap().getHeight()) / 2;
					float leftOffset = (getWidth() - drawModel.getBitmap().getWidth()) / 2;

					MyPaint mypnt = new MyPaint();
					Paint pnt = new Paint();

					// A white setting selects a black tint.
					if (DrawSettings.color == Color.WHITE) {

						// SRC_IN keeps the bitmap's alpha and fills it with the tint colour, so
						// the image is drawn as a one-colour shape.
						pnt.setColorFilter(new PorterDuffColorFilter(Color.BLACK, Mode.SRC_IN));
						mypnt.setColorFilter(Color.BLACK);

					} else {

						pnt.setColorFilter(new PorterDuffColorFilter(Color.WHITE, Mode.SRC_IN));
						mypnt.setColorFilter(Color.WHITE);

					}

					canvas.drawBitmap(drawModel.getBitmap(), leftOffset, topOffset, pnt);

				}
			}

		}

		if (erase) {
			// Drawn last so the pointer sits above all items; its top-left corner, not its centre,
			// is at the last move position.
			canvas.drawBitmap(pointerBitmap, pointerX, pointerY, null);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		offscreenCanvas = new Canvas();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch, even one this method ignores, drops the redo history.
		undoList.clear();

		// Other actions return false below without redrawing.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				touchStartX = event.getX();
				touchStartY = event.getY();

				lastX = touchStartX;
				lastY = touchStartY;

				// triangles are built over several touches and reuse the same model
				if (DrawSettings.shapeType == 66 ||
						DrawSettings.shapeType == 77) {
					// Only the first triangle gesture creates a model; the second keeps
					// currentModel and adds a touch point and start position to it.
					if (trianglePointIndex == 0) {
						mainList.add(new DrawModel(buildCurrentPaint(), new MyPath()));
						currentModel = mainList.get(mainList.size() - 1);

						currentModel.getMyPath().setTriangePoint1X(touchStartX);
						currentModel.getMyPath().setTriangePoint1Y(touchStartY);

					}
				} else {
					mainList.add(new DrawModel(buildCurrentPaint(), new MyPath()));
					currentModel = mainList.get(mainList.size() - 1);
				}

				touchListener.hideToolbarIfNoSticker();

				currentModel.getMyPath().setTouchX(touchStartX);
				currentModel.getMyPath().setTouchY(touchStartY);

				currentModel.getMyPath().getLstPoints().add(new XYPoint(lastX, lastY));

				// Blur is applied after emboss, so blur wins if both flags are set.
				if (embossEnabled)
					currentModel.getMyPaint().setMaskFilter(2);
				if (blurEnabled)
					currentModel.getMyPaint().setMaskFilter(1);

				currentModel.getMyPaint().setErase(erase);

				if (erase) {

					// Falls back to 15 px when strokeSize converted to zero.
					if (eraserSize == 0)
						eraserSize = 15;
					// Bitmap pointer
					Bitmap eraserP = BitmapFactory.decodeResource(getResources(),
							com.symedor.picmarkup.R.drawable.ic_target_one);
					// Rescaled on each erase touch-down, truncated to whole pixels.
					pointerBitmap = Bitmap.createScaledBitmap(eraserP, (int) eraserSize, (int) eraserSize, false);
				}

				break;

			case MotionEvent.ACTION_MOVE:
				// The pointer only moves on drag, so a tap leaves it at its previous spot.
				pointerX = event.getX();
				pointerY = event.getY();

				updateCurrentPath(event.getX(), event.getY());
				break;

			case MotionEvent.ACTION_UP:


				if (DrawSettings.shapeType == 66 ||
						DrawSettings.shapeType == 77) {

					// First release sets point 2 and the index becomes 1; the second release sets
					// point 3 and the index goes 1→2→0.
					if (trianglePointIndex == 0) {
						currentModel.getMyPath().setTriangePoint2X(event.getX());
						currentModel.getMyPath().setTriangePoint2Y(event.getY());
					}

					trianglePointIndex++;

					if (trianglePointIndex > 1) {
						currentModel.getMyPath().setTriangePoint3X(event.getX());
						currentModel.getMyPath().setTriangePoint3Y(event.getY());
						trianglePointIndex = 0;
					}

				}

				touchListener.showToolbarIfNoSticker();
				break;

			default:
				return false;

		}

		invalidate();
		return true;
	}

	/**
	 * size is in dp and the local eraserSize leaves the field unchanged, e.g. 5 dp at density 3
	 * gives a 15 px pointer; a size converting below 1 px gives zero width, which
	 * createScaledBitmap rejects.
	 */
	public void setBitmapPointerAsSeekBar(int size) {

		float eraserSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources()
				.getDisplayMetrics());
		Bitmap b = BitmapFactory.decodeResource(getResources(), com.symedor.picmarkup.R.drawable.ic_target_one);
		pointerBitmap = Bitmap.createScaledBitmap(b, (int) eraserSize, (int) eraserSize, false);

		invalidate();
	}

	/**
	 * _color becomes the line colour of later non-erase strokes; the pointer is reset to 5 dp
	 * until the next erase touch-down rescales it.
	 */
	public void setEraseMode(boolean flag, int _color) {
		erase = flag;
		color = _color;
		setBitmapPointerAsSeekBar(5);

	}

	/**
	 * Type 4 turns on both square and blur; unknown types leave all flags unchanged.
	 */
	public void setStokeType(int type) {
		// Flags only take effect when the next stroke is started, in buildCurrentPaint and
		// ACTION_DOWN.
		switch (type) {

			case 0:
				embossEnabled = false;
				squareCap = false;
				blurEnabled = false;

				break;

			case 1:
				embossEnabled = false;
				squareCap = true;
				blurEnabled = false;

				break;

			case 2:
				embossEnabled = false;
				squareCap = false;
				blurEnabled = true;

				break;
			case 3:
				embossEnabled = true;
				squareCap = false;
				blurEnabled = false;

				break;
			case 4:
				embossEnabled = false;
				squareCap = true;
				blurEnabled = true;

				break;

			default:
				break;
		}
	}

	public void setTouchListener(DrawingListener l) {
		touchListener = l;
	}

	/**
	 * Removes the newest item, which stays redoable until the next touch.
	 */
	public void undo() {

		if (mainList.size() > 0) {
			undoList.add(mainList.remove(mainList.size() - 1));
			invalidate();

		}

	}
}
