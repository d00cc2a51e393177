/*
 * Renders a mixed timeline of header, divider, event, notification, calendar and gallery items in
 * a RecyclerView and opens detail screens when rows are tapped. Callers fill one shared list
 * through the add methods, and the runtime class of each element picks the view type, the inflated
 * layout and the binding branch. Gallery rows match their album id against album JSON cached in
 * default SharedPreferences, so tapping an image can page through the whole album. Notification
 * rows open an in-place dialog, while the other taps start activities with their data in the
 * extras. Binding also plays an entry animation whose direction depends on the last bound
 * position.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.EventDetail;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage;
import com.quamevan.organisatiom.activity.teacherapp.activities.VedaGallery;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.models.Album;
import com.quamevan.organisatiom.activity.teacherapp.models.GalleryModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineCalendarModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineDividerModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineEventsModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineGalleryModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineHeaderModel;
import com.quamevan.organisatiom.activity.teacherapp.models.TimelineNotificationModel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes that getItemViewType returns and that both onCreateViewHolder and
     * onBindViewHolder switch on; 0 is not among them and stands for an element of any other
     * class.
     */
    private static final int LAYOUT_EVENT = 1;
    private static final int LAYOUT_NOTIFICATION = 2;
    private static final int LAYOUT_GALLERY = 3;
    private static final int LAYOUT_CALENDAR = 4;
    private static final int LAYOUT_HEADER = 5;
    private static final int LAYOUT_GALLERY_TWO = 6;
    private static final int LAYOUT_HEADER_DIVIDER = 7;
    /**
     * Used for Glide loads, dialogs, resources and every startActivity call; activities are
     * started without FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected here.
     */
    private Context context;
    /**
     * Default shared preferences, read only by getGalleryFromJson for the cached album JSON under
     * the key veda_gallery_response.
     */
    private SharedPreferences prefs;
    /**
     * Holds elements of several model classes in display order; a list index is the adapter
     * position, and each element's class alone decides how that row is built.
     */
    private List<Object> timelineDatList = new ArrayList<>();

    public TimelineRecyclerViewAdapter(Context context) {
        this.context = context;
        // Prefs are fetched once here and reused, so each gallery bind reads whatever JSON is
        // stored at that moment rather than a snapshot from construction.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Applies an editor with no pending changes, so nothing is written to the preferences.
        prefs.edit().apply();
    }

    /**
     * Appends only; none of the add methods call notifyDataSetChanged or any notify method, so the
     * caller must notify the RecyclerView after changing the list.
     */
    public void addHeader(TimelineHeaderModel timelineHeaderModel) {
        timelineDatList.add(timelineHeaderModel);
    }

    /**
     * Clears the whole list before adding, so the divider must be added first; any header or item
     * added before this call is dropped.
     */
    public void addDivider(TimelineDividerModel timelineDividerModel) {
        timelineDatList.clear();
        timelineDatList.add(timelineDividerModel);
    }

    public void addEvent(TimelineEventsModel timelineEventsModel) {
        timelineDatList.add(timelineEventsModel);
    }

    public void addCalendar(TimelineCalendarModel timelineCalendarModel) {
        timelineDatList.add(timelineCalendarModel);
    }

    /**
     * The number of image paths in this model later decides between the one-image and the
     * two-image gallery layout.
     */
    public void addGallery(TimelineGalleryModel timelineGalleryModel) {
        timelineDatList.add(timelineGalleryModel);
    }

    public void addNotification(TimelineNotificationModel timelineNotificationModel) {
        timelineDatList.add(timelineNotificationModel);
    }

    @Override
    public int getItemCount() {
        // Counts every stored element, including any whose class maps to view type 0.
        return timelineDatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 when the element matches none of the checked classes, and onCreateViewHolder has
        // no case for 0.
        int layout = 0;
        if (timelineDatList.get(position) instanceof TimelineHeaderModel) {
            layout = LAYOUT_HEADER;
        } else if (timelineDatList.get(position) instanceof TimelineDividerModel) {
            layout = LAYOUT_HEADER_DIVIDER;
        } else if (timelineDatList.get(position) instanceof TimelineEventsModel) {
            layout = LAYOUT_EVENT;
        } else if (timelineDatList.get(position) instanceof TimelineCalendarModel) {
            layout = LAYOUT_CALENDAR;
        } else if (timelineDatList.get(position) instanceof TimelineGalleryModel) {
            TimelineGalleryModel TimelineGalleryModel = (TimelineGalleryModel) timelineDatList.get(position);
            List<String> galleryImagePathList = TimelineGalleryModel.getGalleryImagePathList();
            // A path list of size 0 or 1 selects LAYOUT_GALLERY; size 2 or more selects
            // LAYOUT_GALLERY_TWO, which is what lets that branch read indexes 0 and 1 without a
            // size check.
            if (galleryImagePathList.size() <= 1)
                layout = LAYOUT_GALLERY;
            else
                layout = LAYOUT_GALLERY_TWO;
        } else if (timelineDatList.get(position) instanceof TimelineNotificationModel) {
            layout = LAYOUT_NOTIFICATION;
        }
        return layout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Remains null for a view type with no matching case, such as 0.
        RecyclerView.ViewHolder viewHolder = null;
        // Each layout is inflated with the parent for layout params but attachToRoot false,
        // because the RecyclerView attaches item views itself.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case LAYOUT_EVENT:
                View eventView = layoutInflater.inflate(R.layout.timeline_event_row, viewGroup, false);
                viewHolder = new EventViewHolder(eventView);
                break;
            case LAYOUT_NOTIFICATION:
                View notificationView = layoutInflater.inflate(R.layout.notification_row, viewGroup, false);
                viewHolder = new NotificationViewHolder(notificationView);
                break;
            case LAYOUT_GALLERY:
                View galleryView = layoutInflater.inflate(R.layout.gallery_row, viewGroup, false);
                viewHolder = new GalleryViewHolder(galleryView);
                break;
            case LAYOUT_CALENDAR:
                View calendarView = layoutInflater.inflate(R.layout.calendar_row, viewGroup, false);
                viewHolder = new CalendarViewHolder(calendarView);
                break;
            case LAYOUT_HEADER:
                View userInfoView = layoutInflater.inflate(R.layout.timeline_header_row, viewGroup, false);
                viewHolder = new TimelineHeaderViewHolder(userInfoView);
                break;
            case LAYOUT_GALLERY_TWO:
                View galleryView2 = layoutInflater.inflate(R.layout.gallery_row_two_img, viewGroup, false);
                viewHolder = new GalleryViewHolder2(galleryView2);
                break;
            case LAYOUT_HEADER_DIVIDER:
                View timelineDividerView = layoutInflater.inflate(R.layout.divider_layout, viewGroup, false);
                viewHolder = new TimelineDividerViewholder(timelineDividerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's type was produced by getItemViewType for this same position, so each cast
        // of the holder and of the list element below matches the branch taken.
        switch (viewHolder.getItemViewType()) {
            case LAYOUT_EVENT:
                final EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
                TimelineEventsModel timelineEventsModel = (TimelineEventsModel) timelineDatList.get(position);
                String eventTitle = timelineEventsModel.getEventTitle();
                String eventDescription = timelineEventsModel.getEventDescription();
                String eventDate = timelineEventsModel.getEventDate();
                String eventImagePath = timelineEventsModel.getEventImagePath();
                String eventStartDate = timelineEventsModel.getEventStartDate();
                String eventEndDate = timelineEventsModel.getEventEndDate();
                eventViewHolder.getEventIcon().setImageResource(R.drawable.ic_events);
                eventViewHolder.getEventTitle().setText(AppConstants.fromHtml(eventTitle));
                // The row shows the converted start date; eventDate and eventEndDate are only
                // forwarded to the detail screen.
                eventViewHolder.getEventDate().setText(AppConstants.changeGmtDateToCurrentTimeZone(eventStartDate));
                eventViewHolder.getEventDesc().setText(AppConstants.fromHtml(eventDescription));
                // The path must not be null, since ifImage calls substring on it; a non-image path
                // hides the whole image layout instead of loading it.
                boolean is_image = ifImage(eventImagePath);
                if (is_image) {
                    Glide.with(context).load(eventImagePath).into(eventViewHolder.getEventImage());
                    eventViewHolder.getEventImageLayout().setVisibility(View.VISIBLE);
                } else {
                    eventViewHolder.getEventImageLayout().setVisibility(View.GONE);
                }

                // A new listener is attached on every bind and captures this item's strings, so a
                // recycled card always opens the item it currently shows; EventDetail reads these
                // extras by key.
                eventViewHolder.getEventCardView().setOnClickListener(view -> {
                    Bundle extras = new Bundle();
                    extras.putString("eventTitle", eventTitle);
                    extras.putString("eventDesc", eventDescription);
                    extras.putString("eventDate", eventDate);
                    extras.putString("eventStartDate", eventStartDate);
                    extras.putString("eventEndDate", eventEndDate);
                    extras.putString("eventImage", eventImagePath);
                    Intent intent = new Intent(context, EventDetail.class);
                    intent.putExtras(extras);
                    context.startActivity(intent);
                });

                break;
            case LAYOUT_NOTIFICATION:
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
                TimelineNotificationModel timelineNotificationModel = (TimelineNotificationModel) timelineDatList.get(position);
                String notificationTitle = timelineNotificationModel.getNotificationTitle();
                String notificationDescription = timelineNotificationModel.getNotificationDescription();
                String notificationDate = timelineNotificationModel.getNotificationDate();
                // The canAttend value travels to the dialog, where only the exact string "1" keeps
                // the parents-availability section visible.
                String availabilityDate = timelineNotificationModel.getCanAttend();
                final String notificationImage = timelineNotificationModel.getNotificationImage();

                // Three outcomes: a path containing .pdf shows the PDF icon, an empty path hides
                // the image layout, and any other path is loaded with Glide.
                if (!notificationImage.contains(".pdf")) {
                    if (notificationImage.equalsIgnoreCase("")) {
                        notificationViewHolder.getNotificationImageLayout().setVisibility(View.GONE);
                    } else {
                        notificationViewHolder.getNotificationImageLayout().setVisibility(View.VISIBLE);
                        Glide.with(context).load(notificationImage).into(notificationViewHolder.getNotificationIV());
                    }
                } else {
                    notificationViewHolder.getNotificationImageLayout().setVisibility(View.VISIBLE);
                    notificationViewHolder.getNotificationIV().setImageResource(R.drawable.ic_pdf_png_new);
                    notificationViewHolder.getNotificationIV().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                notificationViewHolder.getNotificationIcon().setImageResource(R.drawable.ic_notification);
                notificationViewHolder.getNotificationTitle().setText(AppConstants.fromHtml(notificationTitle));
                notificationViewHolder.getNotificationDesc().setText(AppConstants.fromHtml(notificationDescription));
                // The row shows the text AppConstants.duration derives from the raw date, while
                // the dialog below receives AppConstants.getDate's form of the same value.
                notificationViewHolder.getNotificationDate().setText(AppConstants.fromHtml(AppConstants.duration(notificationDate)));
                // The dialog is built anew on each tap, using the values captured at bind time.
                notificationViewHolder.getNotiCardview().setOnClickListener(view -> configureNotificationDetail(notificationTitle, notificationDescription, AppConstants.getDate(notificationDate), availabilityDate, notificationImage));

                break;
            case LAYOUT_GALLERY:
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
                TimelineGalleryModel timelineGalleryModel = (TimelineGalleryModel) timelineDatList.get(position);
                String albumId = timelineGalleryModel.getAlbumId();
                String albumTitle = timelineGalleryModel.getAlbumTitle();
                String albumDate = timelineGalleryModel.getAlbumDate();
                // Both lists start empty for each bind and are filled only from the album whose id
                // matches this row, so they stay empty if no cached album matches.
                List<String> imagePaths = new ArrayList<>();
                List<String> galleryCaptionList = new ArrayList<>();
                List<String> galleryImagePathList = timelineGalleryModel.getGalleryImagePathList();
                galleryViewHolder.getGalleryIcon().setImageResource(R.drawable.ic_timeline_gallery);
                galleryViewHolder.getGalleryTitle().setText(AppConstants.fromHtml(albumTitle));
                galleryViewHolder.getGalleryDate().setText(AppConstants.fromHtml(albumDate));
                // This row type is picked only when the model has at most one path, and it loads
                // the first one when there is one.
                Glide.with(context).load(galleryImagePathList.isEmpty() ? null : galleryImagePathList.get(0)).into(galleryViewHolder.getGalleryImage());

                // The cached JSON is parsed again on every bind of a single-image gallery row, and
                // each album whose id string equals albumId contributes its images and captions in
                // content order.
                List<Album> galleryContent = getGalleryFromJson();
                for (int album_i = 0; album_i < galleryContent.size(); album_i++) {
                    Album album = galleryContent.get(album_i);
                    List<GalleryModel> galleryModelList = album.getGalleryModelList();

                    if (album.getId().equals(albumId)) {
                        for (int galleryModel_i = 0; galleryModel_i < galleryModelList.size(); galleryModel_i++) {
                            GalleryModel galleryModel = galleryModelList.get(galleryModel_i);
                            galleryCaptionList.add(galleryModel.getCaption());
                            imagePaths.add(galleryModel.getImage());
                        }
                    }
                }
                // Integer.parseInt runs at tap time, so a non-numeric album id throws then, not
                // while binding; the viewer opens at index 0 of the album list, not of the model's
                // paths.
                galleryViewHolder.getGalleryImage().setOnClickListener(view -> viewFullImage(imagePaths, galleryCaptionList, 0, Integer.parseInt(albumId)));


                break;
            case LAYOUT_CALENDAR:
                TimelineCalendarModel timelineCalendarModel = (TimelineCalendarModel) timelineDatList.get(position);
                CalendarViewHolder calendarViewHolder = (CalendarViewHolder) viewHolder;
                calendarViewHolder.getCalendarIcon().setImageResource(R.drawable.ic_calendar);
                // The description is written into the day view first; if the date parses below,
                // that text is replaced by the formatted day.
                try {
                    calendarViewHolder.getCalendarDayTv().setText(AppConstants.fromHtml(timelineCalendarModel.getCalendarDesc()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                calendarViewHolder.getCalendarDateTv().setText(AppConstants.fromHtml(timelineCalendarModel.getCalendarDate()));
                calendarViewHolder.getCalendarDescTv().setText(AppConstants.fromHtml(timelineCalendarModel.getCalendarDesc()));

                // The first ten characters must form a yyyy-MM-dd date; a shorter string makes
                // substring throw StringIndexOutOfBoundsException, which this try does not catch.
                String calendarDate = timelineCalendarModel.getCalendarDate();
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date newDate;
                try {
                    newDate = spf.parse(calendarDate.substring(0, 10));
                    // Reformats to the day of month without padding followed by the full English
                    // month name.
                    spf = new SimpleDateFormat("d MMMM", Locale.ENGLISH);
                    calendarDate = spf.format(newDate);
                    calendarViewHolder.getCalendarDayTv().setText(calendarDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case LAYOUT_HEADER:
                TimelineHeaderViewHolder timelineHeaderViewHolder = (TimelineHeaderViewHolder) viewHolder;
                TimelineHeaderModel timelineHeaderModel = (TimelineHeaderModel) timelineDatList.get(position);
                // Only the logo is bound; the header layout's other fields are not set here.
                String user_thumb = timelineHeaderModel.getLogo();
                Glide.with(context).load(user_thumb).into(timelineHeaderViewHolder.getUserThumb());
                break;
            case LAYOUT_GALLERY_TWO:
                GalleryViewHolder2 galleryViewHolder2 = (GalleryViewHolder2) viewHolder;
                TimelineGalleryModel timelineGalleryModel2 = (TimelineGalleryModel) timelineDatList.get(position);
                String albumId2 = timelineGalleryModel2.getAlbumId();
                String albumTitle2 = timelineGalleryModel2.getAlbumTitle();
                String albumDate2 = timelineGalleryModel2.getAlbumDate();
                List<String> galleryImagePathList2 = timelineGalleryModel2.getGalleryImagePathList();
                galleryViewHolder2.getGalleryIcon2().setImageResource(R.drawable.ic_timeline_gallery);
                galleryViewHolder2.getGalleryTitle2().setText(AppConstants.fromHtml(albumTitle2));
                galleryViewHolder2.getGalleryDate2().setText(AppConstants.fromHtml(albumDate2));
                // Indexes 0 and 1 exist because getItemViewType picks this layout only for lists
                // with more than one path.
                Glide.with(context).load(galleryImagePathList2.get(0)).into(galleryViewHolder2.getFirstImage());
                Glide.with(context).load(galleryImagePathList2.get(1)).into(galleryViewHolder2.getSecondImage());
                if (galleryImagePathList2.size() > 2) {
                    // Example: five paths load two thumbnails, so remainingImageCount is 5 - 2 = 3
                    // and the label reads "+3 " followed by the localized more string.
                    int remainingImageCount = galleryImagePathList2.size() - 2;
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("+").append(remainingImageCount).append(" ").append(context.getResources().getString(R.string.more));
                    galleryViewHolder2.getMoreImageTV().setText(stringBuffer);
                    galleryViewHolder2.getMoreImageTV().setTextColor(Color.WHITE);
                    galleryViewHolder2.getMoreImageTV().setVisibility(View.VISIBLE);
                } else if (galleryImagePathList2.size() <= 2) {
                    galleryViewHolder2.getMoreImageTV().setVisibility(View.INVISIBLE);
                    galleryViewHolder2.getBackgroundColorTV().setVisibility(View.INVISIBLE);
                }

                List<String> galleryImagePathList3 = new ArrayList<>();
                List<String> galleryCaptionList3 = new ArrayList<>();
                List<Album> galleryObjData = getGalleryFromJson();
                galleryImagePathList3.clear();
                galleryCaptionList3.clear();
                // Same album lookup as the single-image branch; the paths handed to the full-image
                // viewer come from the cached album, not from the model's own path list.
                for (int album_i = 0; album_i < galleryObjData.size(); album_i++) {
                    Album album = galleryObjData.get(album_i);
                    String gallery_id = album.getId();
                    List<GalleryModel> galleryModelList = album.getGalleryModelList();

                    // Collect the image paths and captions of the album matching this row
                    if (gallery_id.equals(albumId2)) {
                        for (int i_gallery = 0; i_gallery < galleryModelList.size(); i_gallery++) {
                            GalleryModel galleryModel = galleryModelList.get(i_gallery);
                            galleryImagePathList3.add(galleryModel.getImage());
                            galleryCaptionList3.add(galleryModel.getCaption());
                        }
                    }
                }
                // The first thumbnail opens the viewer at index 0 and the second at index 1, which
                // assumes the model's first two paths line up with the album's first two content
                // entries.
                galleryViewHolder2.getFirstImage().setOnClickListener(view ->
                        viewFullImage(galleryImagePathList3, galleryCaptionList3, 0, Integer.parseInt(albumId2)));

                galleryViewHolder2.getSecondImage().setOnClickListener(
                        view -> viewFullImage(galleryImagePathList3, galleryCaptionList3, 1, Integer.parseInt(albumId2))
                );

                // Opens the gallery screen with this bind's position, the parsed album id and the
                // whole parsed album list; the list is the ArrayList built in getGalleryFromJson,
                // which is Serializable.
                galleryViewHolder2.getMoreImageTV().setOnClickListener(view -> {
                    Intent intent = new Intent(context, VedaGallery.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putInt("albumId", Integer.parseInt(albumId2));
                    bundle.putSerializable("galleryContent", (Serializable) galleryObjData);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });

                break;
            case LAYOUT_HEADER_DIVIDER:
                TimelineDividerViewholder timelineDividerViewholder = (TimelineDividerViewholder) viewHolder;
                TimelineDividerModel timelineDividerModel = (TimelineDividerModel) timelineDatList.get(position);
                String header = timelineDividerModel.getHeader();
                timelineDividerViewholder.getDividerTextTV().setText(header);
                break;
        }
        // Positions larger than the previous bound one play up_from_bottom and others play
        // down_from_top; lastPosition is shared by all rows, so the direction follows the scroll
        // direction.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom
                : R.anim.down_from_top);
        viewHolder.itemView.startAnimation(animation);
        // Updated after every bind, whatever the row type.
        lastPosition = position;
    }

    /**
     * Takes the text after the last dot and compares it case-sensitively: "a/b.jpg" gives "jpg"
     * and true, "a/b.JPG" gives false, and a path with no dot compares the whole string because
     * lastIndexOf returns -1 and -1 + 1 is 0.
     */
    private boolean ifImage(String path) {
        String type = path.substring(path.lastIndexOf(".") + 1);
        return (type.equals("png") || type.equals("jpg") || type.equals("jpeg"));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any entry animation still running so a recycled view does not start out
        // mid-animation.
        holder.itemView.clearAnimation();
    }

    /**
     * Shows notification details in a dialog styled with CustomAlertDialog; availabilityDate and
     * notificationImage must not be null, since equals and isEmpty are called on them.
     */
    private void configureNotificationDetail(String title, String description, String date, String availabilityDate, String notificationImage) {
        // Inflated with no parent, so the layout params written on the root element in the XML are
        // not applied.
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notification_detail, null);
        final Dialog notificationDialog = new Dialog(context, R.style.CustomAlertDialog);


        TextView notificationTitleTV = (TextView) view.findViewById(R.id.notificationTitle);
        TextView notificationDescTV = (TextView) view.findViewById(R.id.notificationDetail);
        TextView dateTV = (TextView) view.findViewById(R.id.dateTV);
        Button doneBtn = (Button) view.findViewById(R.id.doneBtn);
        ImageView notificationIV = (ImageView) view.findViewById(R.id.notificationImageView);
        ImageView notificationIcon = (ImageView) view.findViewById(R.id.notificationIcon);
        TextView parentAvaTV = (TextView) view.findViewById(R.id.parentAvaTV);
        final LinearLayout parentsReqLayout = (LinearLayout) view.findViewById(R.id.parentsRequirement);
        final LinearLayout detailContainer = (LinearLayout) view.findViewById(R.id.detailContainer);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        // The listener stays registered and runs on every layout pass, capping the scroll area at
        // 700 pixels once its measured height exceeds that; shorter content keeps its own height.
        detailContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (scrollView.getHeight() > 700) {
                ViewGroup.LayoutParams scrollViewLayoutParams = scrollView.getLayoutParams();
                scrollViewLayoutParams.height = 700;
                scrollView.requestLayout();
            }
        });

        notificationDialog.setContentView(view);
        notificationTitleTV.setText(title);
        notificationDescTV.setText(description);
        dateTV.setText(date);
        dateTV.setTextColor(ContextCompat.getColor(context, R.color.sky_blue));
        // The label text comes from resources with ": " appended.
        parentAvaTV.setText(context.getResources().getString(R.string.parents_availability) + ": ");
        customizeButton(doneBtn);
        notificationIcon.setImageResource(R.mipmap.ic_calendar_day);
        // An empty path hides the image; otherwise a path containing .pdf shows the PDF icon
        // centred inside and any other path is loaded with Glide.
        if (notificationImage.isEmpty()) {
            notificationIV.setVisibility(View.GONE);
        } else {
            notificationIV.setVisibility(View.VISIBLE);
            if (!notificationImage.contains(".pdf")) {
                Glide.with(context).load(notificationImage).into(notificationIV);
            } else {
                notificationIV.setImageDrawable(context.getDrawable(R.drawable.ic_pdf_png_new));
                notificationIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
        // The viewer gets a one-element path list, an empty caption list and album id 0, since a
        // notification image belongs to no album.
        final List<String> imagePathListNotification = new ArrayList<>();
        final List<String> imageCaptionList = new ArrayList<>();
        imagePathListNotification.add(notificationImage);
        notificationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the image opens the full-image viewer for ordinary paths and ViewPDF
                // with the path as pdfPath for paths containing .pdf.
                if (!notificationImage.contains(".pdf"))
                    viewFullImage(imagePathListNotification, imageCaptionList, 0, 0);
                else {
                    Intent pdfIntentNotification = new Intent(context, ViewPDF.class);
                    pdfIntentNotification.putExtra("pdfPath", notificationImage);
                    context.startActivity(pdfIntentNotification);
                }
            }
        });
        notificationIcon.setColorFilter(ContextCompat.getColor(context, R.color.sky_blue));
        // Any value other than the exact string "1" hides the section with INVISIBLE, so it still
        // takes up space.
        if (!availabilityDate.equals("1")) {
            parentsReqLayout.setVisibility(View.INVISIBLE);
        }
        notificationDialog.show();

        // The done listener is attached after show; cancel closes the dialog.
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationDialog.cancel();

            }
        });
    }


    /**
     * Holds the header row's views; only userThumb is looked up from the layout, so userName and
     * divider stay null unless their setters are called.
     */
    private class TimelineHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        ImageView userThumb;
        View divider;

        TimelineHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            userThumb = (ImageView) itemView.findViewById(R.id.userThumb);
        }

        public TextView getUserName() {
            return userName;
        }

        public void setUserName(TextView userName) {
            this.userName = userName;
        }

        ImageView getUserThumb() {
            return userThumb;
        }

        public void setUserThumb(ImageView userThumb) {
            this.userThumb = userThumb;
        }

        public View getDivider() {
            return divider;
        }

        public void setDivider(View divider) {
            this.divider = divider;
        }
    }

    /**
     * Holds the divider row's text and line views; onBindViewHolder sets only the text, from
     * TimelineDividerModel.getHeader.
     */
    private class TimelineDividerViewholder extends RecyclerView.ViewHolder {
        TextView dividerTextTV;
        View dividerView;

        TimelineDividerViewholder(@NonNull View itemView) {
            super(itemView);
            dividerTextTV = (TextView) itemView.findViewById(R.id.dividerText);
            dividerView = itemView.findViewById(R.id.divider);
        }

        TextView getDividerTextTV() {
            return dividerTextTV;
        }

        public void setDividerTextTV(TextView dividerTextTV) {
            this.dividerTextTV = dividerTextTV;
        }

        View getDividerView() {
            return dividerView;
        }

        public void setDividerView(View dividerView) {
            this.dividerView = dividerView;
        }
    }

    /**
     * Looks up the event row's views once per inflated view, so onBindViewHolder only sets content
     * and listeners on them.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {
        private TextView eventTitle, eventDate, eventDesc;
        private ImageView eventImage, eventIcon;
        private CardView eventCardView;
        private LinearLayout eventImageLayout;

        EventViewHolder(final View itemView) {
            super(itemView);
            eventTitle = (TextView) itemView.findViewById(R.id.eventTitle);
            eventDate = (TextView) itemView.findViewById(R.id.eventDateTv);
            eventDesc = (TextView) itemView.findViewById(R.id.eventDescriptionTv);
            eventImage = (ImageView) itemView.findViewById(R.id.eventIV);
            eventIcon = (ImageView) itemView.findViewById(R.id.eventIcon);
            eventCardView = (CardView) itemView.findViewById(R.id.eventCardView);
            eventImageLayout = itemView.findViewById(R.id.eventImageLayout);

            // Keep the event image square
            eventImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    eventImage.getLayoutParams().height = eventImage.getWidth();
                    eventImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    eventImage.requestLayout();
                }
            });
        }

        LinearLayout getEventImageLayout() {
            return eventImageLayout;
        }


        TextView getEventTitle() {
            return eventTitle;
        }

        public void setEventTitle(TextView eventTitle) {
            this.eventTitle = eventTitle;
        }

        TextView getEventDate() {
            return eventDate;
        }

        public void setEventDate(TextView eventDate) {
            this.eventDate = eventDate;
        }

        ImageView getEventIcon() {
            return eventIcon;
        }

        public void setEventIcon(ImageView eventIcon) {
            this.eventIcon = eventIcon;
        }

        TextView getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(TextView eventDesc) {
            this.eventDesc = eventDesc;
        }

        ImageView getEventImage() {
            return eventImage;
        }

        public void setEventImage(ImageView eventImage) {
            this.eventImage = eventImage;
        }

        CardView getEventCardView() {
            return eventCardView;
        }

        public void setEventCardView(CardView eventCardView) {
            this.eventCardView = eventCardView;
        }
    }

    /**
     * Holds the notification row's views; parentRequiredLayout is looked up but not changed by
     * onBindViewHolder.
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView notificationTitle, notificationDesc, notificationDate;
        private ImageView notificationIcon;
        private CardView notiCardview;
        private LinearLayout parentRequiredLayout;
        private RelativeLayout notificationImageLayout;
        private ImageView notificationIV;

        public RelativeLayout getNotificationImageLayout() {
            return notificationImageLayout;
        }

        public void setNotificationImageLayout(RelativeLayout notificationImageLayout) {
            this.notificationImageLayout = notificationImageLayout;
        }

        public ImageView getNotificationIV() {
            return notificationIV;
        }

        public void setNotificationIV(ImageView notificationIV) {
            this.notificationIV = notificationIV;
        }

        CardView getNotiCardview() {
            return notiCardview;
        }

        public void setNotiCardview(CardView notiCardview) {
            this.notiCardview = notiCardview;
        }

        public LinearLayout getParentRequiredLayout() {
            return parentRequiredLayout;
        }

        NotificationViewHolder(View itemView) {
            super(itemView);
            notificationTitle = (TextView) itemView.findViewById(R.id.notificationTitleTV);
            notificationDesc = (TextView) itemView.findViewById(R.id.notificationDescriptionTV);
            notificationDate = (TextView) itemView.findViewById(R.id.notificationDateTv);
            notificationIcon = (ImageView) itemView.findViewById(R.id.notificationIcon);
            notiCardview = (CardView) itemView.findViewById(R.id.noificationCardView);
            parentRequiredLayout = (LinearLayout) itemView.findViewById(R.id.parentsRequirement);
            notificationImageLayout = (RelativeLayout) itemView.findViewById(R.id.notificationImageLayout);
            notificationIV = (ImageView) itemView.findViewById(R.id.notificationIV);
        }

        TextView getNotificationTitle() {
            return notificationTitle;
        }

        public void setNotificationTitle(TextView notificationTitle) {
            this.notificationTitle = notificationTitle;
        }

        TextView getNotificationDesc() {
            return notificationDesc;
        }

        public void setNotificationDesc(TextView notificationDesc) {
            this.notificationDesc = notificationDesc;
        }

        TextView getNotificationDate() {
            return notificationDate;
        }

        public void setNotificationDate(TextView notificationDate) {
            this.notificationDate = notificationDate;
        }

        ImageView getNotificationIcon() {
            return notificationIcon;
        }

        public void setNotificationIcon(ImageView notificationIcon) {
            this.notificationIcon = notificationIcon;
        }
    }

    /**
     * Tints the button background with colorPrimary; views that are not Buttons are left
     * unchanged.
     */
    private void customizeButton(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;
            // The button's background must be a GradientDrawable, otherwise this cast throws
            // ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }

    /**
     * Parses the cached album JSON into Album objects, each holding its content entries as
     * GalleryModel items.
     */
    private List<Album> getGalleryFromJson() {
        // A missing key yields "[]", which parses to an empty album list, so gallery rows then get
        // no images to open.
        String galleryJsonResponse = prefs.getString("veda_gallery_response", "[]");
        List<Album> galleryList = new ArrayList<>();
        try {
            JSONArray galleryJsonArray = new JSONArray(galleryJsonResponse);
            for (int gallery_i = 0; gallery_i < galleryJsonArray.length(); gallery_i++) {
                Album galleryObj = new Album();
                List<GalleryModel> galleryModelsList = new ArrayList<>();
                JSONObject jsonObject = galleryJsonArray.getJSONObject(gallery_i);
                // getString and getJSONArray throw JSONException when a key is absent, so each
                // album needs album_id, date, name, image and content.
                String gallery_id = jsonObject.getString("album_id");
                String gallery_date = jsonObject.getString("date");
                String gallery_name = jsonObject.getString("name");
                String image_path = jsonObject.getString("image");
                JSONArray jsonArray_inner = jsonObject.getJSONArray("content");

                for (int content_i = 0; content_i < jsonArray_inner.length(); content_i++) {
                    JSONObject json_obj_inner = jsonArray_inner.getJSONObject(content_i);
                    // Each content entry needs id, caption, image and image_thumb for the same
                    // reason.
                    String content_id = json_obj_inner.getString("id");
                    String content_caption = json_obj_inner.getString("caption");
                    String content_image = json_obj_inner.getString("image");
                    String content_image_thumb = json_obj_inner.getString("image_thumb");
                    GalleryModel galleryModel = new GalleryModel();
                    galleryModel.setId(content_id);
                    galleryModel.setCaption(content_caption);
                    galleryModel.setImage(content_image);
                    galleryModel.setImage_thumb(content_image_thumb);
                    galleryModelsList.add(galleryModel);
                }
                galleryObj.setId(gallery_id);
                galleryObj.setName(gallery_name);
                galleryObj.setDate(gallery_date);
                galleryObj.setImagePath(image_path);
                galleryObj.setGalleryModelList(galleryModelsList);
                galleryList.add(galleryObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return galleryList;
    }

    /**
     * Holds the single-image gallery row's views; oneImageLayout is looked up but not used by
     * onBindViewHolder.
     */
    private class GalleryViewHolder extends RecyclerView.ViewHolder {
        private TextView galleryTitle, galleryDate;
        private ImageView galleryImage, galleryIcon;
        private FrameLayout oneImageLayout;

        public FrameLayout getOneImageLayout() {
            return oneImageLayout;
        }

        public void setOneImageLayout(FrameLayout oneImageLayout) {
            this.oneImageLayout = oneImageLayout;
        }

        ImageView getGalleryImage() {
            return galleryImage;
        }

        public void setGalleryImage(ImageView galleryImage) {
            this.galleryImage = galleryImage;
        }

        GalleryViewHolder(View itemView) {
            super(itemView);
            galleryTitle = (TextView) itemView.findViewById(R.id.galleryTitleTV);
            galleryDate = (TextView) itemView.findViewById(R.id.galleryDateTv);
            galleryImage = (ImageView) itemView.findViewById(R.id.galleryImage);
            galleryIcon = (ImageView) itemView.findViewById(R.id.galleryIcon);
            oneImageLayout = (FrameLayout) itemView.findViewById(R.id.imageFrameLayout);
        }

        ImageView getGalleryIcon() {
            return galleryIcon;
        }

        public void setGalleryIcon(ImageView galleryIcon) {
            this.galleryIcon = galleryIcon;
        }

        TextView getGalleryTitle() {
            return galleryTitle;
        }

        public void setGalleryTitle(TextView galleryTitle) {
            this.galleryTitle = galleryTitle;
        }

        TextView getGalleryDate() {
            return galleryDate;
        }

        public void setGalleryDate(TextView galleryDate) {
            this.galleryDate = galleryDate;
        }
    }

    /**
     * Holds the two-image gallery row's views, including the "+N more" label and the view behind
     * it that gets hidden when there are exactly two images.
     */
    private class GalleryViewHolder2 extends RecyclerView.ViewHolder {
        private TextView galleryTitle2, galleryDate2;
        private ImageView galleryIcon2, firstImage, secondImage;
        private TextView moreImageTV;
        private TextView backgroundColorTV;
        private LinearLayout imageFrameLayout2, imageLayout2;

        TextView getBackgroundColorTV() {
            return backgroundColorTV;
        }

        public void setBackgroundColorTV(TextView backgroundColorTV) {
            this.backgroundColorTV = backgroundColorTV;
        }

        TextView getMoreImageTV() {
            return moreImageTV;
        }

        public void setMoreImageTV(TextView moreImageTV) {
            this.moreImageTV = moreImageTV;
        }

        public LinearLayout getImageFrameLayout2() {
            return imageFrameLayout2;
        }

        public void setImageFrameLayout2(LinearLayout imageFrameLayout2) {
            this.imageFrameLayout2 = imageFrameLayout2;
        }

        TextView getGalleryTitle2() {
            return galleryTitle2;
        }

        public void setGalleryTitle2(TextView galleryTitle2) {
            this.galleryTitle2 = galleryTitle2;
        }

        TextView getGalleryDate2() {
            return galleryDate2;
        }

        public void setGalleryDate2(TextView galleryDate2) {
            this.galleryDate2 = galleryDate2;
        }

        ImageView getGalleryIcon2() {
            return galleryIcon2;
        }

        public void setGalleryIcon2(ImageView galleryIcon2) {
            this.galleryIcon2 = galleryIcon2;
        }

        public LinearLayout getImageLayout2() {
            return imageLayout2;
        }

        public void setImageLayout2(LinearLayout imageLayout2) {
            this.imageLayout2 = imageLayout2;
        }

        ImageView getFirstImage() {
            return firstImage;
        }

        public void setFirstImage(ImageView firstImage) {
            this.firstImage = firstImage;
        }

        ImageView getSecondImage() {
            return secondImage;
        }

        public void setSecondImage(ImageView secondImage) {
            this.secondImage = secondImage;
        }

        GalleryViewHolder2(@NonNull View itemView) {
            super(itemView);
            galleryTitle2 = (TextView) itemView.findViewById(R.id.galleryTitleTV2);
            galleryDate2 = (TextView) itemView.findViewById(R.id.galleryDateTv2);
            galleryIcon2 = (ImageView) itemView.findViewById(R.id.galleryIcon2);
            firstImage = (ImageView) itemView.findViewById(R.id.firstImage);
            secondImage = (ImageView) itemView.findViewById(R.id.secondImage);
            imageFrameLayout2 = (LinearLayout) itemView.findViewById(R.id.imageFrameLayout2);
            imageLayout2 = (LinearLayout) itemView.findViewById(R.id.imageLayout2);
            moreImageTV = (TextView) itemView.findViewById(R.id.moreImageTV);
            backgroundColorTV = (TextView) itemView.findViewById(R.id.backgroundColorTV);

        }
    }

    /**
     * Holds the calendar row's views; the day view's text is set twice during a bind, first to the
     * description and then to the formatted date.
     */
    private class CalendarViewHolder extends RecyclerView.ViewHolder {
        private TextView calendarDayTv, calendarDescTv, calendarDateTv;
        private ImageView calendarIcon;

        TextView getCalendarDayTv() {
            return calendarDayTv;
        }

        public void setCalendarDayTv(TextView calendarDayTv) {
            this.calendarDayTv = calendarDayTv;
        }

        CalendarViewHolder(View itemView) {
            super(itemView);
            calendarDayTv = (TextView) itemView.findViewById(R.id.calendarDayTv);
            calendarDescTv = (TextView) itemView.findViewById(R.id.calendarDescriptionTv);
            calendarDateTv = (TextView) itemView.findViewById(R.id.calendarDateTv);
            calendarIcon = (ImageView) itemView.findViewById(R.id.calendarIcon);
        }

        TextView getCalendarDescTv() {
            return calendarDescTv;
        }

        public void setCalendarDescTv(TextView calendarDescTv) {
            this.calendarDescTv = calendarDescTv;
        }

        TextView getCalendarDateTv() {
            return calendarDateTv;
        }

        public void setCalendarDateTv(TextView calendarDateTv) {
            this.calendarDateTv = calendarDateTv;
        }

        ImageView getCalendarIcon() {
            return calendarIcon;
        }

        public void setCalendarIcon(ImageView calendarIcon) {
            this.calendarIcon = calendarIcon;
        }
    }

    /**
     * Position of the last bound row, starting at 0 and read by onBindViewHolder to pick the
     * animation direction.
     */
    private int lastPosition = 0;

    /**
     * Starts FullImage at the given index of the path list; position must be a valid index of
     * imagePathList, and id 0 is passed when the image belongs to no album.
     */
    private void viewFullImage(List<String> imagePathList, List<String> imageCaptionList, int position, int id) {
        Intent fullImageIntent = new Intent(context, FullImage.class);
        Bundle bundle = new Bundle();
        // The casts to Serializable hold because every caller passes an ArrayList.
        bundle.putSerializable("imagePathList", (Serializable) imagePathList);
        bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
        bundle.putInt("position", position);
        bundle.putInt("albumId", id);
        fullImageIntent.putExtras(bundle);
        context.startActivity(fullImageIntent);
    }

    /**
     * Empties the list without notifying the RecyclerView, so the caller must notify, just as with
     * the add methods.
     */
    public void clear() {
        timelineDatList.clear();
    }
}
