/*
 * Shows the images saved in the app's media directory as a list, and lets the user delete or share
 * a selection of them. onCreate starts a WorkLoadTask with this activity as its LoadCallback. The
 * task's callbacks show the progress bar, fill works from disk through loadSavedWorks, and then
 * hide the progress bar and create the adapter. A tap opens ImagePreviewActivity, while a long
 * press enters selection mode. In selection mode, toggleSelection, selectAll and clearSelection
 * keep works, selectedWorks and selectedCount in step, and the delete, share and select-all views
 * are visible only while something is selected.
 */
package com.symedor.picmarkup.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.AdManager;
import app.util.AppUtils;
import app.util.DialogHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.adapters.SavedWorkAdapter;
import com.symedor.picmarkup.datalayers.model.SavedWork;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import tasks.WorkLoadTask;
import callbacks.ActivityCallback;
import interfaces.LoadCallback;

public class SavedWorkActivity extends BaseActivity implements ActivityCallback, LoadCallback {

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.rvWorkedImages)
    CustomRecyclerView rvWorkedImages;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.cbSelectionAll)
    AppCompatCheckBox cbSelectionAll;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    /**
     * Count of selected items, which drives toolbar visibility and the "all selected" check;
     * onSelectAllClicked sets it to 0 before selectAll counts it up again.
     */
    private int selectedCount;
    private ArrayList<SavedWork> works = new ArrayList<>();
    private ArrayList<SavedWork> selectedWorks = new ArrayList<>();
    private Toast toast;
    /**
     * While true, a tap on an item toggles its selection instead of opening the preview. A long
     * press sets it; it is cleared when the count falls to zero or when clearSelection runs.
     */
    private boolean selectionMode;
    SavedWorkAdapter adapter;
    Context context;
    private WorkLoadTask loadTask;
    /**
     * Read from the isComeFromDrawing extra; finishWithAd uses it to decide whether leaving starts
     * MainActivity.
     */
    private boolean comeFromDrawing = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_my_work;
    }

    @Override
    protected ActivityCallback getCallback() {
        return this;
    }

    /**
     * Runs through the callback returned by getCallback, and repeats the banner and interstitial
     * requests that onCreate also makes.
     */
    @Override
    public void onComplete() {
        AdManager.showBanner(this, rlAds);
        AdManager.loadInterstitialAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        AppUtils.makeStatusBarTransparent(this);

        if (getIntent() != null) {
            comeFromDrawing = getIntent().getBooleanExtra("isComeFromDrawing", false);
        }

        // Deletes every file in the directory given by getMediaFilePath before the load starts.
        clearTempFiles();
        AdManager.showBanner(this, rlAds);
        AdManager.loadInterstitialAd(this);

        loadTask = new WorkLoadTask(this);
        // The task reports back through the LoadCallback methods below, and the adapter exists
        // only after onLoadFinished.
        loadTask.execute();
    }

    @OnClick({R.id.ivBack, R.id.ivDelete, R.id.cbSelectionAll, R.id.ivShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                deleteSelectedWorks();
                break;
            case R.id.cbSelectionAll:
                onSelectAllClicked();
                break;
            case R.id.ivShare:
                shareSelectedFiles();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null until the first load finishes, so the first resume after onCreate does
        // not reload. Later resumes clear works and read the directory again, so the list matches
        // what is currently on disk.
        if (adapter != null) {
            resetSelectionState();
            works.clear();
            adapter.notifyDataSetChanged();
            loadSavedWorks();
        }
    }

    /**
     * Leaves selection mode if anything is selected, and hides the share icon when the list is
     * empty. It is called after a delete, on resume and on back.
     */
    private void resetSelectionState() {
        if (selectedWorks.size() > 0) {
            clearSelection();
            // clearSelection removes only the items still present in works. After deleteWorks, the
            // deleted items remain in selectedWorks, and this clear drops them.
            if (selectedWorks.size() > 0) {
                selectedWorks.clear();
            }
        }
        if (works.size() == 0) {
            if (ivShare != null) {
                ivShare.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void cancelLoadTask() {
        if (loadTask != null && !loadTask.isCancelled()) {
            // Passing true lets the running task be interrupted, not only skipped if it has not
            // started yet.
            loadTask.cancel(true);
        }
    }

    private void deleteSelectedWorks() {
        if (selectedWorks.size() > 0) {
            // Deletion happens only once the user confirms. The lambda passes the live
            // selectedWorks list, which deleteWorks then iterates.
            DialogHelper.showConfirmDialog(this, "Delete drawing,",
                    getString(R.string.ask_for_delete_drawing), "Delete",
                    v -> deleteWorks(selectedWorks));
        }
    }

    private void clearTempFiles() {
        File dir = new File(AppUtils.getMediaFilePath(this));
        if (dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                new File(dir, child).delete();
            }
        }
    }

    /**
     * Unmarks each item still in works, hides the selection toolbar, unchecks select-all, and
     * resets selectedCount and selectionMode.
     */
    private void clearSelection() {
        cbSelectionAll.setChecked(false);
        cbSelectionAll.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
        for (SavedWork work : works) {
            work.setSelected(false);
            selectedWorks.remove(work);
            adapter.notifyDataSetChanged();
        }
        selectedCount = 0;
        selectionMode = false;
    }

    private void hideProgress() {
        if (pbLoader != null) {
            pbLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one SavedWork per file in the media directory, skipping an entry named .temp, then
     * sorts the list with SavedWork.sortBytime and gives it to the adapter. It never clears works
     * itself, which is why onResume clears the list first. An exception on one file skips only
     * that file, while an exception from the listing (a null array from an unreadable directory)
     * abandons the whole scan.
     */
    private void loadSavedWorks() {
        if (works != null) {
            try {
                File[] listOfFile = new File(AppUtils.getMediaDirectory(this)).listFiles();
                for (int i = 0; i < listOfFile.length; i++) {
                    try {
                        File file = new File(listOfFile[i].getPath());
                        if (!file.getName().equalsIgnoreCase(".temp")) {
                            // Each file is inserted at index 0 and the insertion is signalled; the
                            // sort below decides the final order.
                            works.add(0, new SavedWork(listOfFile[i].getPath(), listOfFile[i].length(), listOfFile[i].lastModified()));
                            adapter.notifyItemInserted(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (works.size() > 0) {
                Collections.sort(works, SavedWork.sortBytime);
                if (adapter != null) {
                    adapter.setWorks(works);
                }
            } else {
                // With no files found the share icon is hidden, and INVISIBLE keeps its space in
                // the toolbar.
                if (ivShare != null) {
                    ivShare.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void setupRecyclerView() {
        if (rvWorkedImages != null) {
            rvWorkedImages.setEmptyView(llEmptyViewMain);
            rvWorkedImages.setEmptyData(getString(R.string.no_saved_images), "", R.drawable.ic_data_not_found, false);
            // The adapter receives the works list object itself, so it renders whatever works
            // holds once a notify call follows a change.
            adapter = new SavedWorkAdapter(works, this) {
                @Override
                public void onWorkSelected(int position, SavedWork work, RelativeLayout selectedLayout) {
                    // In selection mode a tap toggles the item, otherwise it opens the preview
                    if (selectionMode) {
                        toggleSelection(position, work, selectedLayout);
                    } else {
                        openPreview(position);
                    }
                }

                @Override
                public void onWorkLongSelected(SavedWork work, RelativeLayout selectedLayout, int position) {
                    // A long press always turns selection mode on before toggling. Long-pressing
                    // the only selected item therefore deselects it, and toggleSelection turns the
                    // mode off again.
                    selectionMode = true;
                    toggleSelection(position, work, selectedLayout);
                }
            };
            rvWorkedImages.setAdapter(adapter);
        }
    }

    private void openPreview(int position) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(getString(R.string.shared_click_image_position), position);
        // An ArrayList goes through the Serializable overload of putExtra, so the SavedWork items
        // are serialized along with the position.
        intent.putExtra(getString(R.string.prefres_image_list), works);
        startActivity(intent);
    }

    /**
     * Rebuilds selectedWorks from scratch and adds 1 to selectedCount per item. The caller first
     * sets the count to 0, so with 5 works it ends at 5.
     */
    private void selectAll() {
        if (selectedWorks.size() > 0) {
            selectedWorks.clear();
        }
        for (SavedWork work : works) {
            work.setSelected(true);
            selectedWorks.add(work);
            selectedCount++;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the loader and cancels any visible toast and the load task. When the screen was opened
     * from drawing, it starts MainActivity and shows an interstitial whatever the ad-removal flag
     * says. Otherwise it shows one only when REMOVE_ADS_KEY is false.
     */
    private void finishWithAd() {
        hideProgress();
        if (toast != null) {
            toast.cancel();
        }
        cancelLoadTask();
        if (comeFromDrawing) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            AdManager.showInterstitialAd(this);
        } else {
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdManager.showInterstitialAd(this);
            }
        }
    }

    private void onSelectAllClicked() {
        // The checkbox toggles itself before its click listener runs, so isChecked is already the
        // new state: checked selects everything, and unchecked clears the selection.
        if (cbSelectionAll.isChecked()) {
            cbSelectionAll.setChecked(true);
            selectedCount = 0;
            selectAll();
        } else {
            cbSelectionAll.setChecked(false);
            selectedCount = works.size();
            clearSelection();
        }
    }

    /**
     * Flips one item's selection and updates selectedCount, selectedWorks, the row's overlay and
     * the toolbar. Example: with 3 works, selecting all three brings the count to 3 and checks
     * select-all. Deselecting one drops it to 2 and unchecks the box. Deselecting down to 0 hides
     * the toolbar and ends selection mode.
     */
    private void toggleSelection(int position, SavedWork work, RelativeLayout selectionLayout) {
        if (work.isSelected()) {
            selectedCount--;
            work.setSelected(false);
            AppUtils.setLayoutVisible(selectionLayout, false);
            if (selectedWorks.size() > 0) {
                cbSelectionAll.setChecked(false);
                selectedWorks.remove(work);
            }
            if (selectedCount == 0) {
                cbSelectionAll.setVisibility(View.GONE);
                cbSelectionAll.setChecked(false);
                selectionMode = false;
            }
        } else {
            selectedCount++;
            selectedWorks.add(work);
            work.setSelected(true);
            AppUtils.setLayoutVisible(selectionLayout, true);
        }
        if (selectedCount > 0) {
            ivDelete.setVisibility(View.VISIBLE);
            cbSelectionAll.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
            cbSelectionAll.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        }
        // A count equal to the list size means every item is selected, so the select-all box is
        // checked to match.
        if (selectedCount == works.size()) {
            cbSelectionAll.setChecked(true);
        }
        // Only this row is rebound, because the overlay was already shown or hidden directly.
        adapter.notifyItemChanged(position);
    }

    /**
     * For each selected work, deletes the file, asks the media scanner to rescan its path, and
     * removes the work from works at the index it held. When works holds a single item, the else
     * branch deletes that item and clears the list.
     */
    public void deleteWorks(ArrayList<SavedWork> selectedWorks) {
        if (works.size() > 1) {
            for (SavedWork work : selectedWorks) {
                File file = new File(work.getImagePath());
                file.delete();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                // The index is looked up before removal so notifyItemRemoved gets the row the item
                // occupied.
                int deleteIndex = works.indexOf(work);
                works.remove(deleteIndex);
                adapter.notifyItemRemoved(deleteIndex);
                adapter.notifyDataSetChanged();
            }
            // One item gets the singular message and more than one gets the plural; the size is
            // read after the loop, and the list itself is not emptied by it.
            if (selectedWorks.size() == 1) {
                toast = Toast.makeText(this, getString(R.string.msg_image_deleted), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (selectedWorks.size() > 1) {
                toast = Toast.makeText(this, getString(R.string.msg_selected_images_are_deleted), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            SavedWork work = works.get(0);
            File file = new File(work.getImagePath());
            file.delete();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            works.clear();
            adapter.notifyDataSetChanged();
            toast = Toast.makeText(this, getString(R.string.msg_image_deleted), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // Leaves selection mode and clears the selectedWorks entries that still refer to deleted
        // items.
        resetSelectionState();
    }

    @Override
    public void onLoadStarted() {
        showProgress();
    }

    public void showProgress() {
        if (pbLoader != null) {
            pbLoader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished() {
        hideProgress();
        // The adapter is created only here, so the list view gets it once the task reports it has
        // finished.
        setupRecyclerView();
    }

    @Override
    public void onLoadWorks() {
        loadSavedWorks();
    }

    @Override
    public void onBackPressed() {
        // With a selection active, back only ends selection mode; a further press leaves the
        // screen.
        if (selectedWorks != null && selectedWorks.size() > 0) {
            resetSelectionState();
        } else {
            finishWithAd();
            super.onBackPressed();
        }
    }

    private void shareSelectedFiles() {
        // Collects the file paths of the selection for AppUtils.shareFiles; with nothing selected
        // it shows a centred toast instead.
        if (selectedWorks.size() > 0) {
            ArrayList<String> paths = new ArrayList<>();
            for (SavedWork work : selectedWorks) {
                paths.add(work.getImagePath());
            }
            AppUtils.shareFiles(this, paths);
        } else {
            toast = Toast.makeText(this, getString(R.string.please_select_image_first), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
