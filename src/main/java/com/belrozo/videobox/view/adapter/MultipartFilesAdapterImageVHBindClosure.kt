/*
 * Acts as a callback that removes one image at a position from the adapter. It then recomputes the
 * adapter's all-items-valid flag from the images that remain.
 */
package com.belrozo.videobox.view.adapter

import us.zoom.proguard.AbstractImageItemEntry

internal class MultipartFilesAdapterImageVHBindClosure(
    private val adapter: MultipartFilesAdapter,
    private val data: AbstractImageItemEntry,
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        // An out-of-range position skips both removals, which avoids an exception from removeAt,
        // but validity is still recomputed.
        if (position in adapter.items.indices) {
            adapter.items.removeAt(position)
            adapter.imageItems.remove(data)
        }

        // 更新全部的有效性
        if (adapter.imageItems.isEmpty()) {
            adapter.setAllItemsValid(false)
        } else {
            // Starts at true, then the first invalid image sets it to false; with images valid,
            // invalid and valid, the result is false.
            adapter.setAllItemsValid(true)
            for (item in adapter.imageItems) {
                if (!item.isValid) {
                    adapter.setAllItemsValid(false)
                    break
                }
            }
        }

    }
}
