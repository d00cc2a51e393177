/*
 * Builds a menu screen with two parts: a grid of favourite entries and a list of the other
 * entries. Both come from one menu list, which is either loaded from preferences and matched to
 * the user's access features, or configured as on first run. onCreateView fills the lists before
 * the layout exists, onViewCreated binds them to adapters, and onActivityCreated wires the edit
 * and search buttons. The edit dialog re-splits the lists on each change and saves the last
 * reported order as JSON when it is cancelled. The referral callbacks open the referral screen, or
 * hide the referral card once the user confirms.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.Referral.ReferralBaseActivity;
import com.quamevan.organisatiom.activity.teacherapp.Referral.ReferralCallBack;
import com.quamevan.organisatiom.activity.teacherapp.Referral.ReferralHelper;
import com.quamevan.organisatiom.activity.teacherapp.adapters.EditFavouriteMenuAdapter;
import com.quamevan.organisatiom.activity.teacherapp.adapters.GrideViewFavouriteMenu;
import com.quamevan.organisatiom.activity.teacherapp.adapters.OtherMenuRecycleViewAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.fragments.bottom_navigation.home_menu.MenuUtil;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.models.MenuModel;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;
import com.quamevan.organisatiom.activity.teacherapp.services.SwipeAndDragHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Receives taps on favourite grid cells through onItemClick, and referral card events from the
 * other-menu adapter through ReferralCallBack.
 */
public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener, ReferralCallBack {

    /**
     * menuModelList is the full menu and stays null until initSetUpMenu runs. The two split lists
     * are cleared and refilled in place, and the entry named "more" goes into neither of them
     * unless it is a favourite.
     */
    private List<MenuModel> menuModelList, favouriteMenuList = new ArrayList<>(), otherMenuList = new ArrayList<>();
    /**
     * Stays null until the edit dialog reports a reordered list; the cancel listener saves only
     * when it is non-null, and it stays set for the life of the fragment.
     */
    private List<MenuModel> changedMenuList;
    private RecyclerView rvOtherMenu;
    private GrideViewFavouriteMenu grideViewFavouriteMenu;
    private SharedPreferences sharedPreferences;
    private GridView gv_favourite;

    private OtherMenuRecycleViewAdapter otherMenuRecycleViewAdapter;

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The toolbar is shown again whenever this fragment's view is created; the null check
        // covers a fragment that is not attached.
        if (getActivity() != null) getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        // initSetUpMenu reads these preferences, so they must be assigned before the call below.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
        // Loading happens before inflation, so the lists are filled by the time onViewCreated
        // builds the adapters.
        initSetUpMenu();
        // Needed so that onOptionsItemSelected receives the editFavourite item.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        View viewC;
        // getView is non-null here only when onCreateView returned a view; without one, the edit
        // and search buttons get no listeners.
        if ((viewC = getView()) != null) {
            viewC.findViewById(R.id.iv_et_favourite).setOnClickListener(v -> {
                showEditFavouriteDialog();

            });
            viewC.findViewById(R.id.ibSearchMenu).setOnClickListener(v -> searchMenuDialog());


        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu item opens the same dialog as the edit icon, and the event still goes on to the
        // superclass.
        if (item.getItemId() == R.id.editFavourite) {
            showEditFavouriteDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rvOtherMenu = view.findViewById(R.id.rvOtherMenu);
        gv_favourite = view.findViewById(R.id.gv_favourite);

        // Returning true only for ACTION_MOVE consumes drag gestures so the favourite grid does
        // not scroll. Taps still pass through to onItemClick.
        gv_favourite.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
        gv_favourite.setOnItemClickListener(this);

        // Both adapters wrap the lists that initSetUpMenu filled, so they must be built after it
        // and after the views are found.
        setUpFavouriteMenu();
        setUpOtherMenu();

        View viewC;
        if ((viewC = getView()) != null) {
            // The more section is hidden when nothing is left outside the favourites.
            if (otherMenuList.size() < 1) viewC.findViewById(R.id.rl_more).setVisibility(View.GONE);
            else viewC.findViewById(R.id.rl_more).setVisibility(View.VISIBLE);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The redirect is chosen from the label shown in the tapped cell, not from its position.
        // The context is cast to AppCompatActivity, so the host must be one.
        TextView textView = view.findViewById(R.id.text_view);
        new MenuUtil().menuClickRedirect(textView.getText().toString(), (AppCompatActivity) getContext());

    }

    /**
     * Fills menuModelList and splits it into favourites and others. The saved menu is looked up
     * under "homeMenu" plus the stored username, with an empty name when none is stored.
     */
    private void initSetUpMenu() {
        menuModelList = new ArrayList<>();
        favouriteMenuList.clear();
        otherMenuList.clear();
        if (sharedPreferences.contains("homeMenu" + sharedPreferences.getString("username", ""))) {
            List<MenuModel> savedHomeMenuList = SharedPrefsUtil.getSavedHomeMenuList();

            List<String> accessFeatures = AppConstants.getAccessFeatures(getContext());
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being walked. Saved entries whose code the user may no longer access are
            // dropped.
            Iterator<MenuModel> iterator = savedHomeMenuList.iterator();
            while (iterator.hasNext()) {
                MenuModel model = iterator.next();
                // The blog entry is saved with the code "blogs" for the feature "blog".
                if (!accessFeatures.contains(model.getAccess_code().replace("blogs", "blog"))) iterator.remove();
            }

            // Each access feature with no matching saved entry is appended through
            // MenuUtil.addMenu with false. For example, features [a, b] with only a saved gives a
            // list holding a and the new b.
            for (int i = 0; i < accessFeatures.size(); i++) {
                String s = accessFeatures.get(i);

                boolean needToSave = false;
                for (int j = 0; j < savedHomeMenuList.size(); j++) {
                    MenuModel model = savedHomeMenuList.get(j);
                    // The match ignores case and treats "blogs" as "blog", the same mapping used
                    // by the removal loop above.
                    if (model.getAccess_code().replace("blogs", "blog").equalsIgnoreCase(s))
                        needToSave = true;
                }
                if (!needToSave) savedHomeMenuList = new MenuUtil().addMenu(savedHomeMenuList, s, false);

            }

            // The saved list comes back with image resources set by MenuUtil, and that result
            // becomes the full menu.
            menuModelList = new MenuUtil().updateImageResources(savedHomeMenuList);

        } else new MenuUtil().configureMenuForFirstRun(menuModelList);

        // Favourites go to the grid. Non-favourites other than "more" (matched ignoring case) go
        // to the list.
        for (MenuModel model : menuModelList) {
            if (model.getFavourite()) {
                favouriteMenuList.add(model);
            } else if (!model.getmName().equalsIgnoreCase("more")) {
                otherMenuList.add(model);
            }
        }

        // With no favourites, the menu is configured again as on first run, and favouriteMenuList
        // and otherMenuList are rebuilt from it here.
        if (favouriteMenuList.size() < 1) {
            // favouriteMenuList is already empty here, so only otherMenuList needs clearing before
            // the rebuild.
            otherMenuList.clear();
            new MenuUtil().configureMenuForFirstRun(menuModelList);
            for (MenuModel model : menuModelList) {
                if (model.getFavourite()) favouriteMenuList.add(model);
                else if (!model.getmName().equalsIgnoreCase("more")) otherMenuList.add(model);
            }
        }

    }

    private void setUpFavouriteMenu() {
        // The grid adapter holds favouriteMenuList; later changes reach it through updateMenu.
        grideViewFavouriteMenu = new GrideViewFavouriteMenu(getContext(), favouriteMenuList);
        gv_favourite.setAdapter(grideViewFavouriteMenu);
    }

    private void setUpOtherMenu() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvOtherMenu.setLayoutManager(layoutManager);
        // Clicks redirect by the entry's label; the position is not used.
        otherMenuRecycleViewAdapter = new OtherMenuRecycleViewAdapter(otherMenuList, (menuText, pos) -> {
            new MenuUtil().menuClickRedirect(menuText, (AppCompatActivity) getActivity());
        });
        ReferralHelper referralHelper = new ReferralHelper(requireContext());
        // The referral option shows until the user has confirmed hiding it, and this fragment
        // handles its card and remove callbacks.
        otherMenuRecycleViewAdapter.showReferralOption(!referralHelper.isUsersConfirmedDoNotShowAgainReferral(), this);

        rvOtherMenu.setAdapter(otherMenuRecycleViewAdapter);
    }


    private void showEditFavouriteDialog() {

        // Editing is refused only when there are fewer than six favourites and no other entries.
        // Four favourites with none left gives the warning; four favourites with one other, or six
        // with none, opens the dialog.
        if (favouriteMenuList.size() < 6 && otherMenuList.isEmpty()) {
            Util.CustomToast.show(getString(R.string.you_don_t_have_enough_menu_to_edit), Util.CustomToast.WARNING);
        } else {
            if (getContext() != null) {
                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getContext());
                // The view is inflated with no parent because the dialog becomes its parent
                // through setView.
                @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.dialogue_edit_favourite, null);
                RecyclerView rvFavourites = view.findViewById(R.id.rv_favourites);
                TextView headerText = view.findViewById(R.id.headerText),
                        maxItemView = view.findViewById(R.id.maxItemView),
                        favouriteCount = view.findViewById(R.id.tv_favouriteCount);
                favouriteCount.setText(String.valueOf(favouriteMenuList.size()));
                rvFavourites.setLayoutManager(new LinearLayoutManager(getContext()));
                // The first callback gets the whole edited list. It rebuilds both split lists,
                // skipping entries already in otherMenuList and the "more" entry, and refreshes
                // the grid, the list and the count at once. Nothing is stored until the dialog is
                // cancelled.
                EditFavouriteMenuAdapter editFavouriteMenuAdapter = new EditFavouriteMenuAdapter(menuModels -> {

                    favouriteMenuList.clear();
                    otherMenuList.clear();
                    for (MenuModel menuModel : menuModels) {
                        if (menuModel.getFavourite()) favouriteMenuList.add(menuModel);
                        else if (!otherMenuList.contains(menuModel))
                            if (!menuModel.getmName().equalsIgnoreCase("more"))
                                otherMenuList.add(menuModel);
                    }
                    // Kept for the save on cancel; closing the dialog without a change saves
                    // nothing.
                    changedMenuList = menuModels;
                    favouriteCount.setText(String.valueOf(favouriteMenuList.size()));
                    grideViewFavouriteMenu.updateMenu(favouriteMenuList);
                    otherMenuRecycleViewAdapter.setList(otherMenuList);
                }, text -> {
                    // The second callback sets the header text. The max-items note is hidden (but
                    // keeps its space) when the header is "more".
                    headerText.setText(text);
                    if (text.equalsIgnoreCase("more"))
                        maxItemView.setVisibility(View.INVISIBLE);
                    else maxItemView.setVisibility(View.VISIBLE);
                });
                // The adapter gets the touch helper so it can start drags itself. The helper is
                // attached only after the adapter is set on the RecyclerView.
                SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(editFavouriteMenuAdapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
                editFavouriteMenuAdapter.setTouchHelper(touchHelper);
                rvFavourites.setAdapter(editFavouriteMenuAdapter);
                touchHelper.attachToRecyclerView(rvFavourites);
                // The adapter starts from the current split lists; later edits come back through
                // the first callback.
                editFavouriteMenuAdapter.setMenuList(favouriteMenuList, otherMenuList);

                alertDialog1.setView(view);
                final AlertDialog alert = alertDialog1.create();

                view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling rather than dismissing is what runs the save in the cancel
                        // listener.
                        alert.cancel();
                    }
                });

                // Outside taps do not close the dialog; only the close button or a back press
                // cancels it and saves.
                alert.setCanceledOnTouchOutside(false);
                alert.setOnCancelListener(dialog -> {
                    if (changedMenuList == null) return;
                    MenuUtil.SaveMenuTask saveMenuTask = new MenuUtil.SaveMenuTask();
                    // The full edited list, favourites included, is serialised with Gson and
                    // handed to MenuUtil's save task.
                    saveMenuTask.execute(new Gson().toJson(changedMenuList));

                });
                alert.show();
            } else {
                Util.CustomToast.somethingWentWrongToast();
            }
        }

    }

    /**
     * Shows a dialog that searches the full menu, "more" included, and redirects to the chosen
     * entry.
     */
    private void searchMenuDialog() {
        if (getContext() != null) {
            @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.dialogue_search_menu, null);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            RecyclerView rvSearchMenuList = view.findViewById(R.id.rvMenuList);
            SearchView svSearchMenu = view.findViewById(R.id.svSearchMenu);
            rvSearchMenuList.setLayoutManager(new LinearLayoutManager(getContext()));

            builder.setView(view);
            androidx.appcompat.app.AlertDialog menuDialog = builder.create();
            menuDialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its window is resized below, so the height change applies
            // to the displayed window.
            menuDialog.show();

            // A tapped result redirects first and then closes the dialog if it is still showing.
            OtherMenuRecycleViewAdapter menuRecycleViewAdapter = new OtherMenuRecycleViewAdapter(menuModelList, (menuText, pos) -> {
                new MenuUtil().menuClickRedirect(menuText, (AppCompatActivity) getActivity());
                if (menuDialog.isShowing()) menuDialog.dismiss();
            });
            // Puts the shared other-menu adapter into its search mode.
            menuRecycleViewAdapter.rvAdapterCallFromSearch(true);
            rvSearchMenuList.setAdapter(menuRecycleViewAdapter);

            svSearchMenu.setFocusable(true);
            svSearchMenu.requestFocusFromTouch();

            // When the search field loses focus, the adapter's list is reset to the full menu and
            // the dialog is closed.
            svSearchMenu.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    menuRecycleViewAdapter.setList(menuModelList);
                    menuDialog.dismiss();
                }
            });
            svSearchMenu.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Submit and each text change run the same filter. Returning false leaves the
                    // SearchView's default handling in place.
                    menuRecycleViewAdapter.getFilter().filter(s);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    menuRecycleViewAdapter.getFilter().filter(s);
                    return false;
                }
            });
            try {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(displayMetrics);
                int deviceHeight = displayMetrics.heightPixels;


                Window window = menuDialog.getWindow();
                Objects.requireNonNull(window);
                Window window1 = window;

                layoutParams.copyFrom(window.getAttributes());
                // The dialog takes half the screen height: a 1920-pixel display gives 960.
                layoutParams.height = (deviceHeight / 2);

                menuDialog.getWindow().setAttributes(layoutParams);
                // Colour 0 is fully transparent, so only the layout's own background is drawn.
                menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.CustomToast.somethingWentWrongToast();
        }


    }

    @Override
    public void onReferralCardClicked() {
        // Opens ReferralBaseActivity when the referral card is tapped.
        startActivity(new Intent(requireContext(), ReferralBaseActivity.class));
    }

    @Override
    public void onReferralRemovedClicked() {
        showReferralRemoveFromMenu();
    }

    /**
     * Asks the user to confirm before hiding the referral card. Cancel closes the prompt and
     * changes nothing.
     */
    private void showReferralRemoveFromMenu() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        alertDialogBuilder.setTitle("Are you sure you want to hide referral?");
        alertDialogBuilder.setMessage(" To access referral options, go to dotted menu option on top right corner in home page.");
        alertDialogBuilder.setPositiveButton("Ok",
                (arg0, arg1) -> {
                    arg0.dismiss();
                    // The choice is recorded before the card is hidden, so setUpOtherMenu also
                    // leaves the card off when the view is built again.
                    updatePreferenceDataForReferral();
                    otherMenuRecycleViewAdapter.showReferralOption(false,this);
                    // Redraws the whole list so the referral card disappears right away.
                    otherMenuRecycleViewAdapter.notifyDataSetChanged();
                });

        alertDialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        alertDialogBuilder.create().show();
    }

    /**
     * Records through ReferralHelper that this user chose not to see the referral option again.
     */
    private void updatePreferenceDataForReferral() {
        ReferralHelper  referralHelper = new ReferralHelper(requireContext());
            referralHelper.addUserToDoNotShowAgainReferralList();
    }
}
