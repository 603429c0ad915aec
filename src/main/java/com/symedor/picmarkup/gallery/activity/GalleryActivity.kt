/*
 * Lists the device's media as a strip of folders above a photo grid, keeps a running selection,
 * and on a tap either returns the photo's path to the caller or opens it in DrawingActivity. init
 * reads the extras and calls refreshMedia, which runs two background jobs side by side:
 * LoadImagesTask builds the folder list with an "All" entry first, and a FolderScanTask fills
 * allPhotos from the storage root. The folders, allPhotos, selectedPhotos and selectedPaths lists
 * are shared by the tasks, the adapters and the click callbacks. The folder and grid adapters
 * exist only after LoadImagesTask posts its result; until then, updates made through their safe
 * calls are skipped.
 */
package com.symedor.picmarkup.gallery.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AppUtils
import com.common.module.view.CustomRecyclerView
import com.symedor.picmarkup.R
import com.symedor.picmarkup.activities.BaseActivity
import com.symedor.picmarkup.activities.DrawingActivity
import adapters.AllPhotoAdapter
import adapters.FolderAdapter
import adapters.SelectedPhotoAdapter
import listeners.ItemSelectListener
import callbacks.ItemRemoveListener
import models.MediaItem
import tasks.FolderScanTask
import tasks.MediaLoader
import callbacks.ActivityCallback
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class GalleryActivity : BaseActivity(),
    ItemRemoveListener, ItemSelectListener, View.OnClickListener {

    /**
     * When true, a tapped photo's path is sent back as the result instead of opening the drawing
     * screen.
     */
    private var drawingMode = false
    private var folderAdapter: FolderAdapter? = null
    private var allPhotoAdapter: AllPhotoAdapter? = null
    private val folders = ArrayList<MediaItem>()
    /**
     * The scan callback replaces this with a new list, so the grid adapter is handed the list
     * again through updateItems rather than only notified.
     */
    private var allPhotos = ArrayList<MediaItem>()
    private var layoutManager: LinearLayoutManager? = null
    private var loadTask: LoadImagesTask? = null
    private var mediaLoader: MediaLoader? = null
    private var pickType: Int = 0
    private var folderScanTask: FolderScanTask? = null
    private var singleSelection = false
    private var videoEnabled = false
    /**
     * Lowered by one on each removal in onItemRemoved and reset to 0 by clearSelection.
     */
    private var selectedCount = 0
    private var minSize = 1
    private var limitCount = 30
    private var videoFormat: String = ""
    private var selectedAdapter: SelectedPhotoAdapter? = null
    /**
     * Kept index-aligned with selectedPhotos: onItemRemoved removes the same position from both,
     * and syncSelectedPhotos counts a path's occurrences here to set its selection order.
     */
    private val selectedPaths = ArrayList<String>()
    private val selectedPhotos = ArrayList<MediaItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun getCallback(): ActivityCallback? = null
    override fun getLayoutId(): Int? = R.layout.activity_gallery

    private fun init() {
        AppUtils.makeStatusBarTransparent(this@GalleryActivity)
        // The drawing flag is read before the listeners and loader are set up, since onItemClick
        // branches on it.
        if (intent != null) {
            drawingMode = intent.getBooleanExtra("isDrawing", false)
        }
       setClickListeners()

        mediaLoader = MediaLoader(this)
        readIntentExtras()
        refreshMedia()
    }

    /**
     * Each optional extra is read only when present, so an absent extra leaves the field's
     * initializer value; only "Type" is always read, falling back to 3.
     */
    private fun readIntentExtras() {
        pickType = intent.getIntExtra(
            "Type",
            3
        )
        if (intent.hasExtra("issingleseletion")) {
            singleSelection = intent.getBooleanExtra(
                "issingleseletion",
                false
            )
        }
        if (intent.hasExtra("limitCount")) {
            limitCount = intent.getIntExtra(
                "limitCount",
                9
            )
        }
        if (intent.hasExtra("minSize")) {
            minSize = intent.getIntExtra(
                "minSize",
                2
            )
        }
        if (intent.hasExtra("videoFormat")) {
            videoFormat = intent.getStringExtra(
                "videoFormat"
            )!!
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun refreshMedia() {
        // The selected-photo adapter is rebuilt over the same selectedPhotos list, so the current
        // selection survives a refresh.
        startMediaScan()
        setupSelectedAdapter()
    }

    private fun startMediaScan() {
        findViewById<View>(R.id.pbProgress).visibility = View.VISIBLE
        // A running load is cancelled with interruption before a new one starts, so only the
        // newest task's result is meant to reach the folder list.
        if (loadTask != null) {
            loadTask?.cancel(true)
            loadTask = null
        }
        loadTask = LoadImagesTask()
        loadTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // Scanning the storage root with isAllImages true fills the grid for the "All" entry at
        // index 0 of the folder list.
        scanFolder(true, Environment.getExternalStorageDirectory().path)
    }

    private fun setClickListeners() {
        findViewById<AppCompatImageView>(R.id.ivBack)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvPhoto)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvClear)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvAction)?.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivAction)?.setOnClickListener(this)
    }

    /**
     * Resets both selection lists, every grid item's order and flag, the selection bar and the
     * counter in one step.
     */
    private fun clearSelection() {
        selectedPhotos.clear()
        selectedPaths.clear()
        selectedAdapter?.notifyDataSetChanged()
        for (mediaItem in allPhotos) {
            mediaItem.selectionOrder = 0
            mediaItem.isSelected = false
        }
        allPhotoAdapter?.updateItems(allPhotos)
        findViewById<LinearLayout>(R.id.llSelectedPhotos)?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.visibility = View.GONE
        selectedCount = 0
    }

    private fun showPhotos() {
        // The video flag feeds both background jobs, so it is cleared before they are restarted.
        videoEnabled = false
        refreshMedia()
    }

    private fun setupAllPhotoAdapter() {
        allPhotoAdapter = AllPhotoAdapter(allPhotos, this, this)
        findViewById<CustomRecyclerView>(R.id.rvAllPhotos)?.adapter = allPhotoAdapter
    }

    private fun setupFolderView() {
        folderAdapter = FolderAdapter(folders, this, this)
        val svGalleryView = findViewById<CustomRecyclerView>(R.id.rvFolders)
        svGalleryView?.setEmptyView(findViewById(R.id.llEmptyViewMain))
        svGalleryView?.setEmptyData(getString(R.string.no_images_added), false)
        svGalleryView?.adapter = folderAdapter
        // Takes whatever layout manager rvFolders already holds, cast to LinearLayoutManager;
        // scrollToFolder dereferences it with !!, so it must not run before this.
        layoutManager =
            findViewById<CustomRecyclerView>(R.id.rvFolders)?.layoutManager as LinearLayoutManager?
        setupAllPhotoAdapter()
    }

    private fun setupSelectedAdapter() {
        selectedAdapter = SelectedPhotoAdapter(
            this,
            selectedPhotos,
            this,
            this
        )
        findViewById<CustomRecyclerView>(R.id.rvSelectedPhotos)?.adapter = selectedAdapter
    }

    /**
     * Rebuilds the grid's view of the selection: items with order 0 lose their flag, and an item
     * whose path is in selectedPaths is replaced by the matching selectedPhotos object. For
     * example, with selectedPaths ["a","b"], the grid entry for "a" becomes the selected object
     * for "a" with selectionOrder 1, so both lists then share that object.
     */
    private fun syncSelectedPhotos() {
        if (allPhotos.isNotEmpty()) {
            for (i in 0 until allPhotos.size) {
                val allImageModel = allPhotos[i]
                if (allImageModel.selectionOrder == 0) {
                    allImageModel.isSelected = false
                }
                if (selectedPaths.contains(allImageModel.filePath)) {
                    for (selectedImageModel in selectedPhotos) {
                        if (allImageModel.filePath == selectedImageModel.filePath) {
                            selectedImageModel.selectionOrder =
                                Collections.frequency(selectedPaths, allImageModel.filePath)
                            allPhotos[i] = selectedImageModel
                        }
                    }
                } else {
                    allImageModel.isSelected = false
                }
            }
            allPhotoAdapter?.updateItems(allPhotos)
        }
    }

    override fun onSelectionChanged(selectedCount: Int) {}

    /**
     * Position indexes selectedPhotos; out-of-range positions are ignored. The removed item's
     * position and order are updated before it leaves both lists, then the grid is re-synced and
     * the bar is hidden once nothing remains.
     */
    override fun onItemRemoved(position: Int) {
        if (selectedPhotos.size > position) {
            val removedItem: MediaItem = selectedPhotos.get(position)
            val previousCount = selectedCount
            selectedCount = previousCount - 1
            removedItem.selectedPosition = previousCount
            selectedPhotos.get(position).selectionOrder =
                selectedPhotos.get(position).selectionOrder - 1
            // Removes the path at the same index, relying on the two lists staying aligned.
            selectedPaths.removeAt(position)
            selectedPhotos.remove(selectedPhotos.get(position))
            selectedAdapter?.updateItems(selectedPhotos)
            syncSelectedPhotos()
            if (selectedPhotos.isNotEmpty()) {
                updateSelectedCountText()
            } else {
                findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llSelectedPhotos)?.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack ->onBackPressed()
            R.id.tvPhoto -> showPhotos()
            R.id.tvClear -> clearSelection()
        }
    }

    private fun updateSelectedCountText() {
        // One item uses the singular string; otherwise the count is formatted in, e.g. 3 selected
        // gives the plural string filled with 3.
        if (selectedPhotos.size == 1) {
            findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.text = getString(R.string.photo)
        } else {
            findViewById<AppCompatTextView>(R.id.tvSelectedCount)?.text =
                String.format(getString(R.string.photos), selectedPhotos.size)
        }
    }

    private fun scanFolder(isAllImages: Boolean, folderPath: String) {
        // The previous scan is asked to cancel before its reference is replaced, so a folder
        // change does not leave two scans updating the grid.
        folderScanTask?.cancel()
        folderScanTask = null
        folderScanTask = FolderScanTask(
            this@GalleryActivity,
            folderPath,
            !videoEnabled,
            videoEnabled,
            isAllImages,
            false
        ) { thumbnailItems: ArrayList<MediaItem> ->
            // When scanning everything, the "All" folder shows the first result as its thumbnail
            if (isAllImages && folders.isNotEmpty()) {
                folders[0].thumbnail = File(thumbnailItems[0].filePath)
                folderAdapter?.notifyDataSetChanged()
            }
            // On completion the new items become allPhotos, the selection is re-applied to them,
            // and the grid is scrolled back to the top.
            findViewById<View>(R.id.pbProgress).visibility = View.GONE
            allPhotos = thumbnailItems
            syncSelectedPhotos()
            if (selectedPhotos.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.llSelectedPhotos)?.visibility = View.VISIBLE
            }
            allPhotoAdapter?.updateItems(allPhotos)
            findViewById<CustomRecyclerView>(R.id.rvAllPhotos)?.scrollToPosition(0)
        }
        folderScanTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    inner class LoadImagesTask : AsyncTask<Void, Void, Void>() {
        // Filled in the background and handed to folders on the main thread, where the adapters
        // and the scan callback read it.
        private val foundFolders = ArrayList<MediaItem>()

        /**
         * Runs off the main thread: loads with the image/video flags, sorts by album name ignoring
         * case in the default locale, and puts a selected "All" entry first. With no media found,
         * nothing is added and the folder list ends up empty.
         */
        override fun doInBackground(vararg voids: Void): Void? {
            var allImages =
                mediaLoader!!.loadMedia(
                    !isVideoEnabled(),
                    isVideoEnabled(),
                    mediaLoader!!
                )
            if (allImages.isNotEmpty()) {
                allImages.sortWith(Comparator { first: MediaItem, second: MediaItem ->
                    first.albumName.lowercase(Locale.getDefault())
                        .compareTo(second.albumName.lowercase(Locale.getDefault()))
                })
                val rootFolder =
                    MediaItem(
                        getString(R.string.all),
                        -1,
                        getString(R.string.all),
                        isVideoEnabled(),
                        !isVideoEnabled(),
                        File("")
                    )
                rootFolder.isSelected = true
                foundFolders.add(rootFolder)
                foundFolders.addAll(allImages)
            }
            return null
        }

        override fun onPostExecute(unused: Void?) {
            super.onPostExecute(unused)
            // A finishing activity gets no update; otherwise the shared folder list is replaced
            // and the folder and grid views are built.
            if (!this@GalleryActivity.isFinishing) {
                folders.clear()
                folders.addAll(foundFolders)
                findViewById<View>(R.id.pbProgress).visibility = View.GONE
                setupFolderView()
            }
        }
    }

    /**
     * Scrolls the folder strip so the chosen entry moves toward the middle of the visible range.
     * With visible items 2..8 (middle 5) and newIndex 1, the distance is -4 and 2-4 = -2, so it
     * scrolls to 0; with newIndex 10 and 12 folders, the distance is 5 and 8+5 = 13 is past the
     * end, so it scrolls to 11.
     */
    override fun scrollToFolder(oldIndex: Int, newIndex: Int) {
        val firstVisible = layoutManager!!.findFirstVisibleItemPosition()
        val lastVisible = layoutManager!!.findLastVisibleItemPosition()
        val distance =
            newIndex - (firstVisible + lastVisible) / 2
        if (distance < 0) {
            val firstTarget = firstVisible + distance
            if (firstTarget >= 0) {
                findViewById<CustomRecyclerView>(
                    R.id.rvFolders
                )?.smoothScrollToPosition(firstTarget)
            } else {
                findViewById<CustomRecyclerView>(
                    R.id.rvFolders
                )?.smoothScrollToPosition(0)
            }
        } else {
            val lastTarget = lastVisible + distance
            if (lastTarget < folders.size) {
                findViewById<CustomRecyclerView>(
                    R.id.rvFolders
                )?.smoothScrollToPosition(lastTarget)
            } else {
                findViewById<CustomRecyclerView>(
                    R.id.rvFolders
                )?.smoothScrollToPosition(folders.size - 1)
            }
        }
        // Exactly one folder is marked selected before the adapter is redrawn.
        for (folder in folders) folder.isSelected = false
        folders[newIndex].isSelected = true
        folderAdapter?.notifyDataSetChanged()
        findViewById<View>(R.id.pbProgress).visibility = View.VISIBLE
        // Index 0 is the "All" entry, which rescans the whole storage root; any other entry scans
        // the parent directory of that item's file.
        if (newIndex == 0) {
            scanFolder(true, Environment.getExternalStorageDirectory().path)
            return
        }
        scanFolder(false, folders[newIndex].file.parent)
    }

    /**
     * Read by LoadImagesTask on its background thread to choose what to load.
     */
    fun isVideoEnabled(): Boolean {
        return videoEnabled
    }

    /**
     * Returns null until LoadImagesTask has posted its result.
     */
    fun getFolderAdapter():FolderAdapter?{
        return folderAdapter
    }

    /**
     * Position indexes allPhotos, the list the grid was last given.
     */
    override fun onItemClick(position: Int, type: Int) {
        if (drawingMode) {
            val intent = Intent()
            intent.putExtra("filePath", allPhotos[position].filePath)
            setResult(RESULT_OK, intent)
            onBackPressed()
        } else {
            val intent = Intent(this@GalleryActivity, DrawingActivity::class.java)
            intent.putExtra("isCameraImage",true)
            intent.putExtra("isComeFromCrop",false)
            intent.putExtra("filePath",allPhotos[position].filePath)
            intent.data = Uri.parse("")
            openActivity(intent)
        }
    }

    /**
     * Only passes through to the base behavior; onItemClick calls it after setResult to leave the
     * screen in drawing mode.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
