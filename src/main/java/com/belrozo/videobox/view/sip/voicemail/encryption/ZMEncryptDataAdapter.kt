/*
 * Shows a list of encryption-data items in a RecyclerView. Each item can be a title, prompt,
 * label, checkable identity row, loading spinner or fingerprint line. Each item's type doubles as
 * the layout resource that gets inflated for it: onCreateViewHolder passes that type to
 * PBXEncryptVoicemailViewHolderCreator, which inflates the layout and builds the matching holder,
 * and onBindViewHolder hands the item to that holder's bind. Identity rows read the adapter's
 * shared enabled flag and checked listener at click time. Loading rows start their animation when
 * bound, and the adapter stops it when the row is recycled.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import kotlin.reflect.KFunction1
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ConfLogger
import us.zoom.proguard.EncryptDataFingerPrintItem
import us.zoom.proguard.EncryptDataIdentityItem
import us.zoom.proguard.EncryptDataItem
import us.zoom.proguard.EncryptDataLabelItem
import us.zoom.proguard.EncryptDataLoadingItem
import us.zoom.proguard.EncryptDataPromptItem
import us.zoom.proguard.EncryptDataTitleItem
import us.zoom.proguard.ZMBaseRecyclerAdapter
import us.zoom.videomeetings.R

class ZMEncryptDataAdapter(context: Context) : ZMBaseRecyclerAdapter<EncryptDataItem>(context) {

    companion object {
        /**
         * Tag for the ZMLog.e calls made when a holder is given an item of the wrong kind.
         */
        private const val TAG: String = "PBXEncryptVoicemailAdapter"
    }

    /**
     * Called after the user toggles an identity row, with the item and its new checked state; when
     * null, the toggle still happens but nobody is told.
     */
    private var checkedListener: ((EncryptDataIdentityItem, Boolean) -> Unit)? = null

    /**
     * Read on every identity-row click, so changing it affects later clicks without any rebind;
     * rows already on screen keep their current checkbox state.
     */
    private var enabled: Boolean = true

    /**
     * Inner, because the holders it builds are inner classes of this adapter and need its context,
     * flag and listener.
     */
    private val viewHolderCreator = PBXEncryptVoicemailViewHolderCreator()

    override fun getItemViewType(position: Int): Int {
        // The returned type must be one of the layout ids keyed in the creator's map, or no real
        // holder can be built for it.
        return mData[position].getItemType()
    }

    override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
        // Only the fallback holder from onCreateViewHolder fails this check; such a row is left
        // unbound and the mismatch is handed to ConfLogger.log rather than thrown here.
        if(holder is BaseViewHolder) {
            holder.bind(mData[position], position)
        } else {
            ConfLogger.log(IllegalArgumentException("[EncryptVoicemailAdapter] onBindViewHolder, not BaseEncryptVoicemailViewHolder."))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder {
        // An unknown view type gets an AdapterViewHolder built with null instead, which
        // onBindViewHolder then skips.
        return viewHolderCreator.createViewHolder(mContext, parent, viewType) ?: AdapterViewHolder(null)
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getCheckedListener(): ((EncryptDataIdentityItem, Boolean) -> Unit)? {
        return checkedListener
    }

    fun setCheckedListener(listener: ((EncryptDataIdentityItem, Boolean) -> Unit)?) {
        checkedListener = listener
    }

    /**
     * Does not notify the adapter; callers that want rows redrawn must do so themselves.
     */
    fun setEnabled(b: Boolean) {
        enabled = b
    }

    override fun onViewRecycled(holder: AdapterViewHolder) {
        super.onViewRecycled(holder)
        // Stops the spinner of a recycled loading row so its drawable does not keep animating off
        // screen.
        if(holder is EncryptVoicemailLoadingViewHolder) {
            holder.stopAnimation()
        }
    }

    /**
     * Each subclass checks the item's concrete type in bind and logs a mismatch instead of
     * casting, so a wrong item leaves the row's old content in place.
     */
    internal abstract class BaseViewHolder(itemView: View) : AdapterViewHolder(itemView) {
        abstract fun bind(item: EncryptDataItem, position: Int)
    }

    private inner class EncryptVoicemailTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.title)

        override fun bind(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataTitleItem) {
                titleView.text = item.getTitle()
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailTitleViewHolder] bindView, not EncryptVoicemailTitleItem.")
            }
        }
    }

    private inner class EncryptVoicemailPromptViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val promptView: TextView = itemView.findViewById(R.id.prompt)

        override fun bind(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataPromptItem) {
                promptView.text = item.getPrompt()
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailPromptViewHolder] bindView, not EncryptVoicemailPromptItem.")
            }
        }
    }

    private inner class EncryptVoicemailLabelViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val labelView: TextView = itemView.findViewById(R.id.label)

        override fun bind(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataLabelItem) {
                labelView.text = item.getLabel()
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailLabelViewHolder] bindView, not EncryptVoicemailLabelItem.")
            }
        }
    }

    private inner class EncryptVoicemailIdentityViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        private val itemIcon: ImageView = itemView.findViewById(R.id.itemIcon)

        private val itemTitle: TextView = itemView.findViewById(R.id.itemTitle)

        private val itemSubTitle: TextView = itemView.findViewById(R.id.itemSubTitle)

        private val itemSubTitle2: TextView = itemView.findViewById(R.id.itemSubTitle2)
        private val gpSubTitle: Group = itemView.findViewById(R.id.gpSubTitle)

        override fun bind(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataIdentityItem) {
                // A null checked state means the row cannot be selected: the checkbox is hidden
                // and the click listener removed, which matters because a reused holder may still
                // carry a listener from its last item.
                if (item.getChecked() == null) {
                    checkBox.visibility = View.GONE
                    itemView.setOnClickListener(null)
                } else {
                    checkBox.visibility = View.VISIBLE
                    checkBox.isChecked = item.getChecked()!!
                    // Set again on every bind so that a recycled row toggles the item it now
                    // shows, not the earlier one.
                    itemView.setOnClickListener {
                        onIdentityClicked(this, item, it)
                    }
                }

                itemIcon.setImageResource(item.getIconRes())
                itemTitle.text = item.getTitle()
                itemSubTitle.text = item.getSubTitle()
                itemSubTitle2.text = item.getSubTitle2()
                // An empty first subtitle hides both subtitle lines, whatever the second holds.
                // For example, subtitle "" with subtitle2 "x" hides both, while subtitle "a" with
                // subtitle2 null shows the group but hides subtitle2.
                if(item.getSubTitle().isNullOrEmpty()) {
                    gpSubTitle.visibility = View.GONE
                    itemSubTitle2.visibility = View.GONE
                } else {
                    gpSubTitle.visibility = View.VISIBLE
                    itemSubTitle2.visibility = if(item.getSubTitle2().isNullOrEmpty()) View.GONE else View.VISIBLE
                }

            } else {
                ZMLog.e(TAG, "[EncryptVoicemailItemViewHolder] bindView, not EncryptVoicemailIdentityItem.")
            }
        }


        /**
         * The order matters: flip the checkbox, write the new state back to the item so a later
         * rebind shows it, then tell the listener. The cast holds because this is only reached
         * from bind after the item was checked to be an EncryptDataIdentityItem.
         */
        private fun onIdentityClicked(holder: EncryptVoicemailIdentityViewHolder, item: EncryptDataItem, view: View) {
            if(!isEnabled()) {
                return
            }
            // The checkbox's current state is the starting point; bind set it from the item, so it
            // matches the item unless the item changed after binding.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            (item as EncryptDataIdentityItem).setChecked(holder.checkBox.isChecked)
            getCheckedListener()?.invoke(item, holder.checkBox.isChecked)
        }
    }

    private inner class EncryptVoicemailLoadingViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val loadingIcon: ImageView = itemView.findViewById(R.id.ivListLoading);

        override fun bind(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataLoadingItem) {
                // Starts on every bind; the matching stop is in the adapter's onViewRecycled.
                startAnimation()
            } else {
                ZMLog.e(TAG, "[EncryptVoicemailLoadingViewHolder] bindView, not EncryptVoicemailTitleItem.")
            }
        }



        fun stopAnimation() {
            // Only Animatable drawables can be stopped; any other drawable is left as it is.
            if(loadingIcon.drawable is Animatable) {
                (loadingIcon.drawable as Animatable).stop()
            }
        }

        fun startAnimation() {
            if(loadingIcon.drawable is Animatable) {
                (loadingIcon.drawable as Animatable).start()
            }
        }
    }

    internal inner class FingerPrintViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val fingerPrintView: TextView = itemView.findViewById(R.id.tvFingerPrint)

        override fun bind(item: EncryptDataItem, position: Int) {
            if (item is EncryptDataFingerPrintItem) {
                // The fingerprint is put into a formatted string resource rather than shown raw.
                fingerPrintView.text = mContext.getString(R.string.zm_encrypt_data_fingerprint_386885, item.getFingerPrint())

            } else {
                ZMLog.e(TAG, "[EncryptVoicemailFingerPrintViewHolder] bindView, not EncryptDataFingerPrintItem.")
            }
        }
    }

    /**
     * Turns a view type into a holder. The view type is used both as the map key and as the layout
     * to inflate.
     */
    internal inner class PBXEncryptVoicemailViewHolderCreator {
        // Maps each item layout to the factory of its view holder.
        private val viewHolderMap: Map<Int, KFunction1<View, BaseViewHolder>> = mapOf(

            R.layout.zm_item_encrypt_data_title_item to ::createEncryptVoicemailTitleViewHolder,

            R.layout.zm_item_encrypt_data_prompt_item to ::createEncryptVoicemailPromptViewHolder,

            R.layout.zm_item_encrypt_data_label_item to ::createEncryptVoicemailLabelViewHolder,

            R.layout.zm_item_encrypt_data_identity_item to ::createEncryptVoicemailIdentityViewHolder,

            R.layout.zm_item_encrypt_data_loading_item to ::createEncryptVoicemailLoadingViewHolder,

            R.layout.zm_item_encrypt_data_fingerprint_item to ::createEncryptVoicemailFingerPrintViewHolder,
        )

        fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder? {
            // Unknown types return null, and onCreateViewHolder then falls back to its placeholder
            // holder.
            val creator = viewHolderMap[viewType]
            return if (creator != null) {
                // attachToRoot is false: the parent supplies the layout params, and the
                // RecyclerView attaches the view itself.
                creator.invoke(
                    LayoutInflater.from(context).inflate(viewType, parent, false)
                )
            } else null
        }

        /**
         * Each factory only wraps a constructor, so the map can hold KFunction1 references of a
         * single type.
         */
        private fun createEncryptVoicemailTitleViewHolder(itemView: View): EncryptVoicemailTitleViewHolder {
            return EncryptVoicemailTitleViewHolder(itemView)
        }

        private fun createEncryptVoicemailPromptViewHolder(itemView: View): EncryptVoicemailPromptViewHolder {
            return EncryptVoicemailPromptViewHolder(itemView)
        }

        private fun createEncryptVoicemailLabelViewHolder(itemView: View): EncryptVoicemailLabelViewHolder {
            return EncryptVoicemailLabelViewHolder(itemView)
        }

        private fun createEncryptVoicemailIdentityViewHolder(itemView: View): EncryptVoicemailIdentityViewHolder {
            return EncryptVoicemailIdentityViewHolder(itemView)
        }

        private fun createEncryptVoicemailLoadingViewHolder(itemView: View): EncryptVoicemailLoadingViewHolder {
            return EncryptVoicemailLoadingViewHolder(itemView)
        }

        internal fun createEncryptVoicemailFingerPrintViewHolder(itemView: View): FingerPrintViewHolder {
            return FingerPrintViewHolder(itemView)
        }
    }
}
