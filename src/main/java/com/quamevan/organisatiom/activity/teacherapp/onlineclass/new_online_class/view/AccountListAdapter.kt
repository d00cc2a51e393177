/*
 * Shows accounts as rows, each with a title, a meeting id, a check mark for active records and a
 * platform logo chosen from the record's type. setAccountList replaces the whole list and redraws
 * every row. All holders share one selected position. A row tap moves that position, rebinds the
 * old and new rows so only the new one is drawn selected, and then passes the record to
 * onItemSelected. The overflow icon opens a popup menu, and the chosen item is sent with the
 * record to moreClickListener.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.organisatiom.activity.teacherapp.R
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.helper.OnlineToolConfigurationBottomSheet
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.DataX

class AccountListAdapter(
    private val moreClickListener: MoreItemSelected,
    private val onItemSelected: (DataX) -> Unit
) :
    RecyclerView.Adapter<AccountListAdapter.ViewHolder>() {
    private var accountList = listOf<DataX>()
    /**
     * Starts as NO_POSITION, so no row is drawn selected until the first tap.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * The position is not reset here, so after a new list arrives the same index stays selected
     * even if it now holds a different account.
     */
    fun setAccountList(dataList: List<DataX>) {
        accountList = dataList
        notifyDataSetChanged()
    }

    interface MoreItemSelected {
        fun onMoreClick(data: DataX, menuItem: MenuItem)
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val platformLogoIv: ImageView = itemView.findViewById(R.id.platformLogoIv)
        private val accountTitleTv: TextView = itemView.findViewById(R.id.accountTitleTv)
        private val meetingIdTv: TextView = itemView.findViewById(R.id.meetingIdTv)
        private val checkIv: ImageView = itemView.findViewById(R.id.checkIv)
        private val moreIv: ImageView = itemView.findViewById(R.id.moreIv)

        fun bind(data: DataX, isSelected: Boolean) {
            accountTitleTv.text = data.title
            meetingIdTv.text = data.meetingId
            // Only the exact string "1" shows the check mark; any other value hides it.
            checkIv.visibility = if (data.active == "1") View.VISIBLE else View.GONE

            // This is set on every bind, so a recycled view never keeps another row's selected
            // state.
            itemView.isSelected = isSelected

            itemView.setOnClickListener {
                // The old position is saved before it is overwritten, so both the previously
                // selected row and the newly tapped row get rebound.
                val prePos = selectedPosition
                selectedPosition = absoluteAdapterPosition
                notifyItemChanged(prePos)
                notifyItemChanged(selectedPosition)
                onItemSelected(data)
            }

            moreIv.setOnClickListener {
                // A new popup is built on each tap, and the listener returns true to mark the menu
                // click as handled.
                PopupMenu(itemView.context, moreIv).also {
                    it.inflate(R.menu.edit_delete_popup_menu)
                    it.show()
                    it.setOnMenuItemClickListener { menuItem ->
                        moreClickListener.onMoreClick(data, menuItem)
                        true
                    }
                }
            }


            // Compares the record's type with the first value of each platform pair; a type that
            // matches none of the three sets no drawable here.
            when (data.type) {
                OnlineToolConfigurationBottomSheet.Platform.ZOOM.pair.first -> {
                    platformLogoIv.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.mipmap.ic_zoom
                        )
                    )
                }

                OnlineToolConfigurationBottomSheet.Platform.MICROSOFT_TEAMS.pair.first -> {
                    platformLogoIv.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.mipmap.ic_teams
                        )
                    )
                }

                OnlineToolConfigurationBottomSheet.Platform.GOOGLE_MEET.pair.first -> {
                    platformLogoIv.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.mipmap.ic_meet
                        )
                    )
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.account_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = accountList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Selection is compared by index, not by record identity.
        holder.bind(accountList[position], position == selectedPosition)
    }
}
