package app.theme;

import com.symedor.picmarkup.R;

/**
 * The gallery screen's view ids.
 */
public final class ViewIds {
    public static final int ivBack = R.id.ivBack;
    public static final int tvPhoto = R.id.tvPhoto;
    public static final int tvClear = R.id.tvClear;
    public static final int tvAction = R.id.tvAction;
    public static final int ivAction = R.id.ivAction;
    public static final int llSelectedPhotos = R.id.llSelectedPhotos;
    public static final int tvSelectedCount = R.id.tvSelectedCount;
    public static final int rvAllPhotos = R.id.rvAllPhotos;
    public static final int rvFolders = R.id.rvFolders;
    public static final int rvSelectedPhotos = R.id.rvSelectedPhotos;
}
