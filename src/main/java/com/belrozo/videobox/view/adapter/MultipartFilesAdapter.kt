/*
 * Backs a horizontal RecyclerView strip of pre-send attachment cards (images, link previews and
 * files). Entries live in one ordered items list that drives adapter positions, plus one list per
 * kind and a shared key map, itemsByPath, that the add methods use to skip repeats. Each add
 * method checks for empty input and the shared card cap, filters keys already mapped, trims to the
 * slots left with a toast, then appends to both its typed list and items. getItemViewType picks a
 * layout from each entry's class and display mode, onCreateViewHolder builds the view, and
 * onBindViewHolder hands the entry to the matching holder. setRecyclerView attaches the adapter;
 * the add and remove methods do not notify the view themselves.
 */
package com.belrozo.videobox.view.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.belrozo.videobox.ptapp.ZMsgProtos
import com.belrozo.videobox.view.mm.MMFilePreSendView
import us.zoom.proguard.HyperLinkItemListener
import us.zoom.proguard.HyperLinkItemEntry
import us.zoom.proguard.BaseItemEntry
import us.zoom.proguard.BaseImageItemEntry
import us.zoom.proguard.FileItemEntry
import us.zoom.proguard.AbstractImageItemEntry
import us.zoom.proguard.ToastHelper
import us.zoom.proguard.ImageItemCallback
import us.zoom.proguard.ImageItemEntry
import us.zoom.proguard.PreSendFileInfo
import us.zoom.proguard.ImageItemBinder
import us.zoom.videomeetings.R

class MultipartFilesAdapter @JvmOverloads constructor(
    private val mContext: Context, private var mRecyclerView: RecyclerView,
    private val maxPreviewCardsNumber: Int = DEFAULT_MAX_CARDS, private val maxPreviewLinksNum: Int = DEFAULT_MAX_LINKS
) :
    RecyclerView.Adapter<VH>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * TYPE_EMPTY yields a blank view.
     */
    companion object {
        private const val DEFAULT_MAX_LINKS = 5
        private const val DEFAULT_MAX_CARDS = 10

        private const val TYPE_EMPTY = -1
        private const val TYPE_HYPERLINK = 1

        /**
         * Used for image entries with display mode 1, and for any entry class not matched in
         * getItemViewType.
         */
        private const val TYPE_IMAGE = 16

        /**
         * Used for image entries whose display mode is anything other than 1.
         */
        private const val TYPE_IMAGE_V2 = 17

        private const val TYPE_FILE = 256
    }

    /**
     * Written only through setCurrentIndex, including through the lambda handed out by
     * getOnIndexChangedListener.
     */
    private var currentIndex = 0
    /**
     * Display order of all cards; adapter positions index into this list, and each entry also sits
     * in exactly one typed list below.
     */
    internal val items: MutableList<BaseItemEntry> = mutableListOf()
    private val hyperLinkItems: MutableList<HyperLinkItemEntry> = mutableListOf()
    internal val imageItems: MutableList<ImageItemEntry> = mutableListOf()
    private val fileItems: MutableList<FileItemEntry> = mutableListOf()
    /**
     * Keys are image paths, file paths or hyperlink titles, all in one map, so an equal key from
     * another kind also counts as already present. A repeated key overwrites the earlier mapping.
     */
    private val itemsByPath: HashMap<String, BaseItemEntry> = HashMap<String, BaseItemEntry>(16)


    /**
     * Lets other components report a new index without holding the adapter itself.
     */
    private val _onIndexChangedListener = { index: Int ->
        setCurrentIndex(index)
    }


    fun getCurrentIndex(): Int {
        return currentIndex
    }

    fun setCurrentIndex(index: Int) {
        this.currentIndex = index
    }

    /**
     * Returns the backing mutable list typed as List, so the caller sees later additions and
     * removals.
     */
    fun getFileItems(): List<FileItemEntry> {
        return fileItems
    }

    fun getFileItemCount(): Int {
        return fileItems.size
    }

    /**
     * True as soon as any image entry reports valid; an empty imageItems list gives false.
     */
    fun hasLoadedImage(): Boolean {
        imageItems.forEach {
            if (it.isValid()) {
                return true
            }
        }
        return false
    }

    /**
     * Reflects image batches only: addImages sets it, replaceImage, replaceImages and clear2 reset
     * it, and setAllItemsValid overrides it.
     */
    private var allItemsValid = false

    fun getAllItemsValid(): Boolean {
        return allItemsValid
    }


    override fun getItemCount(): Int {
        return items.size;
    }


    /**
     * Image entries pick their layout by display mode; for example mode 2 gives TYPE_IMAGE_V2 (17)
     * and mode 1 gives TYPE_IMAGE (16). Negative positions give TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {

        if (position < 0 || position > items.size) {
            return TYPE_EMPTY
        }

        // Classes are compared for equality, so only the three listed classes get their own
        // branch; every other class falls to TYPE_IMAGE.
        return when (items[position].getEntryClass()) {
            HyperLinkItemEntry::class.java -> TYPE_HYPERLINK
            FileItemEntry::class.java -> TYPE_FILE
            ImageItemEntry::class.java -> {
                // An entry reporting ImageItemEntry as its class is assumed to be a
                // BaseImageItemEntry so its display mode can be read.
                val data = items[position] as BaseImageItemEntry
                if (data.getDisplayMode() != 1) TYPE_IMAGE_V2 else TYPE_IMAGE
            }
            else -> TYPE_IMAGE
        }
    }

    fun getHyperLinkItemCount(): Int {
        return this.hyperLinkItems.size
    }

    fun getImageItemCount(): Int {
        return this.imageItems.size
    }

    fun getImageItems(): List<ImageItemEntry> {
        return this.imageItems
    }

    fun getMaxPreviewCards(): Int {
        return this.maxPreviewCardsNumber
    }

    fun getOnIndexChangedListener(): (Int) -> Unit {
        return this._onIndexChangedListener
    }


    fun getHyperLinkItems(): List<HyperLinkItemEntry> {
        return this.hyperLinkItems
    }

    /**
     * Counts all kinds together; with a cap of 10, four images, three files and three links make
     * the adapter full.
     */
    fun isFull(): Boolean {
        return items.size >= maxPreviewCardsNumber
    }

    /**
     * itemsByPath is cleared too, so paths added before are not filtered out as duplicates
     * afterwards.
     */
    fun clear2() {
        items.clear()
        itemsByPath.clear()
        imageItems.clear()
        fileItems.clear()
        hyperLinkItems.clear()
        allItemsValid = false
        notifyDataSetChanged()
    }

    fun setAllItemsValid(isAllItemsValid: Boolean) {
        allItemsValid = isAllItemsValid
    }

    /**
     * Rebuilds one protobuf preview per hyperlink entry, in insertion order, from the fields
     * addHyperLinks copied out; the decoded icon bitmap is not written back.
     */
    fun toChatAppMessagePreviews(): List<ZMsgProtos.ChatAppMessagePreviewV2> {

        return hyperLinkItems.map {
            val pre = ZMsgProtos.ChatAppMessagePreview.newBuilder().setZoomappId(it.getZoomappId())
                .setPreviewId(it.getPreviewId()).setTitle(it.getTitle()).setDescription(it.getDescription())
                .setChannelId(it.getChannelId()).addAllFields(
                    it.getFields().map { pre ->
                        ZMsgProtos.ChatAppMessagePreviewField.newBuilder()
                            .setFieldName(pre.getFieldName()).setValue(pre.getValue()).build()
                    }
                ).build()

            // Wraps the compose preview together with the entry's stored payload.
            ZMsgProtos.ChatAppMessagePreviewV2.newBuilder().setPayload(it.getPayload())
                .setPreviewInCompose(pre).build()
        }
    }


    /**
     * Each surviving path becomes an ImageItemEntry built with the same glide, placeholder and
     * error drawables, display mode, delete flag, size and callback.
     */
    fun addImages(
        selectedPaths: List<String>, glide: RequestManager,
        displayMode: Int, showDelete: Boolean,
        imageSize: Int? = null, callback: ImageItemCallback
    ) {

        if (selectedPaths.isEmpty()) {
            return
        }
        if (isFull()) {
            showToast(
                mContext.resources.getQuantityString(
                    R.plurals.zm_lbl_chat_preview_card_number_416255,
                    maxPreviewCardsNumber, maxPreviewCardsNumber
                )
            )
            return
        }

        var paths = selectedPaths

        // Filtering runs only when images already exist, and checks the shared itemsByPath.
        if (imageItems.isNotEmpty()) {
            paths = selectedPaths.filter {
                itemsByPath[it] == null
            }
        }


        // Trims the batch to the free slots. With a cap of 10, 7 items and 5 new paths, 12 > 10
        // and 10 > 7, so the first 3 paths are kept and a toast is shown. The second test keeps
        // the subList end from going below zero.
        if (items.size + paths.size > maxPreviewCardsNumber && maxPreviewCardsNumber > items.size) {

            paths = paths.subList(0, maxPreviewCardsNumber - items.size)
            showToast(
                mContext.resources.getQuantityString(
                    R.plurals.zm_lbl_chat_preview_card_number_416255,
                    maxPreviewCardsNumber, maxPreviewCardsNumber
                )
            )
        }
        // Set once an invalid item appears in this batch; later valid items must not mark all as valid
        var hasInvalidItem = false
        // The map builds entries with side effects, so items gains them in path order at the same
        // time as imageItems.
        imageItems.addAll(paths.map {
            val item = ImageItemEntry(
                it, glide, R.drawable.zm_image_placeholder, R.drawable.zm_image_download_error,
                displayMode, showDelete,
                imageSize, callback
            )

            this@MultipartFilesAdapter.items.add(item)

            itemsByPath[it] = item

            // allItemsValid ends true only if every entry in the batch is valid. [valid, invalid]
            // goes true then false; [invalid, valid] stays false because hasInvalidItem is set. An
            // empty batch after filtering leaves it unchanged.
            if (!item.isValid()) {

                allItemsValid = false
                hasInvalidItem = true

            } else if (item.isValid() && !hasInvalidItem) {

                allItemsValid = true
            }

            item

        })

    }

    /**
     * 还可以添加几个
     */
    fun getRemainingSlots(): Int {
        // Counts only hyperlink and file entries against the cap; with a cap of 10, 2 links and 3
        // files, it returns 5 whatever the number of images.
        return maxPreviewCardsNumber - hyperLinkItems.size - fileItems.size
    }

    /**
     * Runs from the Runnable posted in showToast.
     */
    private fun showToastOnMainThread(content: String) {
        ToastHelper.show(content, 1)
    }

    fun showToast(content: String) {
        // On the main looper the toast is shown directly; from any other thread it is posted
        // through mRecyclerView so it runs on the UI thread.
        if (Looper.getMainLooper() === Looper.myLooper()) {
            //在主线程中调用
            ToastHelper.show(content, Toast.LENGTH_LONG)
        } else {
            //在子线程中调用
            mRecyclerView.post {
                showToastOnMainThread(content)
            }
        }
    }

    /**
     * Drops every image entry, then adds the one path. Because imageItems is empty afterwards,
     * addImages skips its duplicate filter, so the path is added even if it was mapped before.
     */
    fun replaceImage(
        selectedPath: String,
        glide: RequestManager,
        displayMode: Int, showDelete: Boolean,
        imageSize: Int? = null,
        callback: ImageItemCallback
    ) {

        // Must run before imageItems.clear(); reversing the two lines would leave the old image
        // entries in items.
        items.removeAll(imageItems)
        imageItems.clear()
        allItemsValid = false

        addImages(
            mutableListOf(selectedPath), glide,
            displayMode, showDelete, imageSize, callback
        )
    }

    /**
     * Same as replaceImage but for a whole list of paths, which goes through addImages' cap
     * trimming.
     */
    fun replaceImages(
        selectedPaths: List<String>,
        glide: RequestManager,
        displayMode: Int, showDelete: Boolean,
        imageSize: Int? = null,
        callback: ImageItemCallback
    ) {

        items.removeAll(imageItems)
        imageItems.clear()
        allItemsValid = false

        addImages(
            selectedPaths, glide,
            displayMode, showDelete, imageSize, callback
        )
    }

    /**
     * Turns protobuf previews into hyperlink entries, with a total card cap and a separate link
     * cap.
     */
    fun addHyperLinks(
        appMessagePres: List<ZMsgProtos.ChatAppMessagePreviewV2>,
        isShowDel: Boolean,
        listener: HyperLinkItemListener
    ) {


        if (appMessagePres.isEmpty()) {
            return
        }

        if (isFull()) {
            showToast(
                mContext.resources.getQuantityString(
                    R.plurals.zm_lbl_chat_preview_card_number_416255,
                    maxPreviewCardsNumber, maxPreviewCardsNumber
                )
            )
            return
        }

        // Unlike the card cap, the link cap rejects the whole batch: with a link cap of 5, 3 links
        // present and 3 incoming, 6 > 5 gives a toast and nothing is added.
        if (hyperLinkItems.size >= maxPreviewLinksNum || (hyperLinkItems.size + appMessagePres.size) > maxPreviewLinksNum) {

            showToast(
                mContext.resources.getQuantityString(
                    R.plurals.zm_lbl_chat_preview_card_number_416255,
                    maxPreviewLinksNum, maxPreviewLinksNum
                )
            )
            return
        }


        var previews = appMessagePres

        if (hyperLinkItems.isNotEmpty()) {
            previews = appMessagePres.filter {
                itemsByPath.get(it.previewInCompose.title + it) == null
            }
        }

        // The previews list is trimmed here to the remaining card slots, and the mapping below
        // adds only those previews.
        if (items.size + previews.size > maxPreviewCardsNumber && maxPreviewCardsNumber > items.size) {

            showToast(
                mContext.resources.getQuantityString(
                    R.plurals.zm_lbl_chat_preview_card_number_416255,
                    maxPreviewLinksNum, maxPreviewLinksNum
                )
            )
            // For example, with a cap of 10, 8 items and 3 previews, only the first 2 previews are
            // kept.
            previews = previews.subList(0, maxPreviewCardsNumber - items.size)

        }
        hyperLinkItems.addAll(previews.map {
            // The icon string may carry a PNG, JPEG or GIF data-URL prefix, which is stripped
            // before Base64 decoding. BitmapFactory returns null for bytes it cannot decode, and
            // any exception also leaves the bitmap null, so the card hides its icon.
            var iconBitmap: Bitmap? = null
            if (it.previewInCompose.icon != null) {
                val base64 = it.previewInCompose.icon
                try {
                    val pureBase64 = base64
                        .removePrefix("data:image/png;base64,")
                        .removePrefix("data:image/jpeg;base64,")
                        .removePrefix("data:image/gif;base64,")
                    val decodedBytes = Base64.decode(pureBase64, Base64.DEFAULT)
                    iconBitmap =
                        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                } catch (e: Exception) {
                    // 解码失败，iconBitmap 保持 null

                }
            }
            HyperLinkItemEntry(
                it.payload, it.previewInCompose.title, it.previewInCompose.description,
                it.previewInCompose.zoomappId, it.previewInCompose.previewId,
                it.previewInCompose.channelId, iconBitmap, it.previewInCompose.fieldsList.map { field ->
                    HyperLinkItemEntry.Field(
                        field.fieldName,
                        field.value
                    )
                }, isShowDel, listener
            ).also { item ->
                items.add(item)
                // Keyed by title, so two previews with the same title share one map key and the
                // later entry replaces the earlier one.
                itemsByPath[it.previewInCompose.title] = item
            }


        })

    }


    /**
     * Wraps a single file so it goes through the same checks and trimming as addFiles.
     */
    fun addFile(
        appMessagePre: PreSendFileInfo,
        clickListener: MMFilePreSendView.IClickListener
    ) {
        addFiles(mutableListOf(appMessagePre), clickListener)
    }

    fun addFiles(
        appMessagePres: List<PreSendFileInfo>,
        clickListener: MMFilePreSendView.IClickListener
    ) {
        if (appMessagePres.isEmpty()) {
            return
        }

        if (isFull()) {
            showToast(
                mContext.resources.getQuantityString(
                    R.plurals.zm_lbl_chat_preview_card_number_416255,
                    maxPreviewLinksNum, maxPreviewLinksNum
                )
            )
            return
        }

        var files = mutableListOf<PreSendFileInfo>()


        // Filtering runs only when file entries already exist; otherwise the whole input is copied
        // as is.
        if (fileItems.isNotEmpty()) {
            files = appMessagePres.filter {
                itemsByPath.get(it.getPath()) == null
            }.toMutableList()
        } else {
            files = appMessagePres.toMutableList()
        }


        // With a cap of 10, 9 items and 4 files, only the first file is kept and a toast is shown.
        if (items.size + files.size > maxPreviewCardsNumber && maxPreviewCardsNumber > items.size) {

            files = files.subList(0, maxPreviewCardsNumber - items.size)
            showToast(
                mContext.resources.getQuantityString(
                    R.plurals.zm_lbl_chat_preview_card_number_416255,
                    maxPreviewLinksNum, maxPreviewLinksNum
                )
            )
        }

        // This maps the filtered and trimmed files list, so duplicates and overflow are not added
        // here.
        fileItems.addAll(files.map {
            FileItemEntry(it, clickListener).also { item ->
                items.add(item)
                itemsByPath[it.getPath()] = item
            }

        })
    }

    /**
     * Out-of-range positions are ignored. The entry is taken out of items, its typed list and
     * itemsByPath.
     */
    fun removeItem(position: Int) {
        // Out-of-range positions, including -1 from a detached holder, return here without
        // changes.
        if (position < 0 || position >= items.size) {
            return
        }

        val item = items.removeAt(position)
        // Removes one mapping whose value is this exact entry, whatever its key.
        itemsByPath.values.remove(item)

        // Entries of any other class are removed only from items and the map.
        when (item) {
            is ImageItemEntry -> {
                this.imageItems.remove(item)
            }

            is HyperLinkItemEntry -> {
                this.hyperLinkItems.remove(item)
            }

            is FileItemEntry -> {
                this.fileItems.remove(item)
            }
        }
    }

    /**
     * Keeps the existing layout manager only if it is a LinearLayoutManager (subclasses included)
     * already set to horizontal; otherwise it installs a new horizontal, non-reversed one. It then
     * attaches this adapter and refreshes everything.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {
        this.mRecyclerView = recyclerView

        if (recyclerView.layoutManager == null) {
            this.mRecyclerView.layoutManager =
                LinearLayoutManager(this.mRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        } else if (recyclerView.layoutManager !is LinearLayoutManager
            || (recyclerView.layoutManager is LinearLayoutManager && (recyclerView.layoutManager as LinearLayoutManager).orientation != LinearLayoutManager.HORIZONTAL)
        ) {

            this.mRecyclerView.layoutManager =
                LinearLayoutManager(this.mRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }

        this.mRecyclerView.adapter = this

        notifyDataSetChanged()
    }

    /**
     * TYPE_FILE and any unknown code fall to the else branch, which builds MMFilePreSendView in
     * code instead of inflating a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {

        return when (viewType) {
            TYPE_EMPTY -> {
                // A bare View with no layout parameters, which gives a blank cell.
                EmptyViewHolder(View(mContext))
            }

            TYPE_HYPERLINK -> {
                HyperLinkViewHolder(
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.zm_item_chat_message_preview, parent, false)
                )
            }

            TYPE_IMAGE -> {
                ImageVH(
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.zm_picker_horizental_item_photo, parent, false)
                )
            }

            TYPE_IMAGE_V2 -> {
                ImageVH(
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.zm_picker_horizental_item_photov2, parent, false)
                )
            }

            else -> {
                FileViewHolder(MMFilePreSendView(mContext))
            }
        }
    }

    /**
     * Recomputes the view type and checks the entry's runtime class before casting the holder; if
     * they disagree, the holder is left unbound.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {


        val type = getItemViewType(position)

        if (type == TYPE_HYPERLINK) {
            val item = items[position]
            if (item is HyperLinkItemEntry) {
                holder as HyperLinkViewHolder
                holder.bind(this, item, position)
            }
        } else if (type == TYPE_FILE) {
            val item = items[position]
            if (item is FileItemEntry) {
                holder as MultipartFilesAdapter.FileViewHolder
                holder.bind(item, position)
            }
        } else if (type == TYPE_IMAGE || type == TYPE_IMAGE_V2) {
            val item = items[position]
            if (item is AbstractImageItemEntry) {
                holder as ImageVH
                holder.bind(this, item, position)
            }
        }

    }

    /**
     * Cancels the Glide load on the photo view so a recycled holder does not receive an old image.
     * The bounds check covers positions that are -1 (NO_POSITION) after removal, or past the end
     * of items.
     */
    override fun onViewRecycled(holder: VH) {

        if (holder is ImageVH) {
            if (holder.absoluteAdapterPosition < items.size && holder.absoluteAdapterPosition >= 0) {
                val item = items[holder.absoluteAdapterPosition]
                if (item is AbstractImageItemEntry) {
                    item.getGlide().clear(holder.getIvPhoto())
                }
            }
        }
        super.onViewRecycled(holder)
    }


    /**
     * Wraps MMFilePreSendView; bind tags it with the position and passes on the entry's click
     * listener and file info.
     */
    class FileViewHolder(private val view: MMFilePreSendView) :
        VH(view) {


        fun getPreSendView(): MMFilePreSendView {
            return view
        }

        fun bind(data: FileItemEntry, position: Int) {
            view.tag = position
            view.setIClickListener(data.getClickListener())
            view.setFileInfo(data.getFileInfo())
        }


    }


    /**
     * Holder for the blank view that onCreateViewHolder creates for TYPE_EMPTY.
     */
    class EmptyViewHolder(private val view: View) : VH(view) {

        fun getView(): View {
            return view
        }
    }

    /**
     * Child views are looked up once, when the holder is built, and reused on every bind.
     */
    class HyperLinkViewHolder(private val view: View) : VH(view) {


        private val tvTitle: TextView = view.findViewById(R.id.chatMsgTitle)
        private val tvDescription: TextView = view.findViewById(R.id.chatMsgDes)
        private val ivDelete: AppCompatImageView = view.findViewById(R.id.iv_delete)
        private val ivIcon: ImageView = view.findViewById(R.id.icon)


        fun getRootView(): View {
            return view
        }

        fun bind(
            adapter: MultipartFilesAdapter,
            data: HyperLinkItemEntry,
            position: Int
        ) {


            tvTitle.text = data.getTitle()
            tvDescription.text = data.getDescription()
            // Sets visibility on both branches, so a recycled holder never keeps an icon from an
            // earlier entry.
            if (data.getIcon() != null) {
                ivIcon.visibility = View.VISIBLE
                ivIcon.setImageBitmap(data.getIcon())
            } else {
                ivIcon.visibility = View.GONE
            }

            // A click listener is set only when deletion is shown; a hidden button keeps whatever
            // listener it had, but it cannot be tapped.
            if (data.isShowDel()) {
                ivDelete.visibility = View.VISIBLE
                ivDelete.setOnClickListener {
                    onDeleteClick(data, adapter, this@HyperLinkViewHolder, it)
                }
            } else {
                ivDelete.visibility = View.GONE
            }

            view.tag = position
        }


        /**
         * Acts only when the entry has a listener. pos is the entry's index within hyperLinkItems,
         * read before removal, not its adapter position; with items [image, link A, link B],
         * deleting B passes 1. The entry is removed from items and hyperLinkItems, but itemsByPath
         * is left as is and the adapter is not notified here.
         */
        private fun onDeleteClick(
            data: HyperLinkItemEntry,
            adapter: MultipartFilesAdapter,
            holder: HyperLinkViewHolder,
            view: View
        ) {

            data.getListener()?.let {
                val pos = adapter.hyperLinkItems.indexOf(data)
                adapter.items.remove(data)
                adapter.hyperLinkItems.remove(data)

                it.onDelete(holder.view, data, pos)
            }
        }


    }


    /**
     * ImageViewHolder
     */
    class ImageVH(
        private val view: View,
    ) :
        VH(view) {

        private var cover: View = itemView.findViewById(R.id.cover)
        private var ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        private var ivPhoto: ImageView = itemView.findViewById(R.id.iv_photo)
        private val txtDuration: TextView = itemView.findViewById(R.id.txtDuration)
        private val mask = itemView.findViewById<View>(R.id.mask)

        fun getCover(): View {
            return cover
        }

        fun setCover(cover: View) {
            this.cover = cover
        }

        fun getIvDelete(): ImageView {
            return ivDelete
        }

        fun setIvDelete(ivDelete: ImageView) {
            this.ivDelete = ivDelete
        }

        fun getIvPhoto(): ImageView {
            return ivPhoto
        }

        fun setIvPhoto(ivPhoto: ImageView) {
            this.ivPhoto = ivPhoto
        }

        fun getMask(): View {
            return mask
        }

        fun getTxtDuration(): TextView {
            return txtDuration
        }

        fun getRootView(): View {
            return view
        }

        fun bind(
            adapter: MultipartFilesAdapter,
            data: AbstractImageItemEntry, position: Int
        ) {
            // The tag is set before delegating, and ImageItemBinder gets a closure over this
            // adapter and entry.
            this.view.tag = position
            val imageLoader = ImageItemBinder
            imageLoader.bind(adapter, this, data, position, MultipartFilesAdapterImageVHBindClosure(adapter, data))

        }


    }

}
