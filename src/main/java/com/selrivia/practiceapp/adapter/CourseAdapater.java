/*
 * Binds a JSON array of course objects into RecyclerView rows inflated from one course item
 * layout, each showing an asset image, name, description, chapter count and price. Every position
 * uses the same child holder type, so creating and binding rows needs no per-type branching. The
 * row's parent layout carries the course code as its tag, and a tap reads that tag back and passes
 * it to the landing activity instance captured in a static field at construction. Two bitmap
 * helpers work as a pair: one computes a power-of-two sample size, and the other uses it to decode
 * a drawable resource at reduced size.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.ui.Activity_B2CLanding;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int PARENT = 0;
    /**
     * View type reported by getItemViewType for every position; PARENT is never returned.
     */
    private final int CHILD = 1;
    public JSONArray items = new JSONArray();
    private Context mContext;
    Bitmap bitmap1;
    private static String TAG = "CourseAdapater";
    /**
     * Static, so it is shared by all adapters and overwritten by each new one; row clicks go to
     * whichever activity instance was captured last.
     */
    public static Activity_B2CLanding mCourseCodeInstance = null;

    public CourseAdapater(Context context, JSONArray childItems) {
        mCourseCodeInstance = Activity_B2CLanding.getActivityInstance();
        mContext = context;
        items = childItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {

        View v;
        RecyclerView.ViewHolder viewHolder = null;

        /**
         *child view
         */

        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.b2c_course_item, viewGroup, false);
        // The viewType argument is ignored; every row gets a ChildViewHolder, which matches
        // getItemViewType always returning CHILD.
        ChildViewHolder cvh = new ChildViewHolder(v);
        viewHolder = cvh;


        return viewHolder;
    }

    /**
     * return view count
     */
    @Override
    public int getItemCount() {
        // A null or empty array yields zero rows, so binding is never requested in that case.
        if (items != null && items.length() > 0) {
            return items.length();
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates ChildViewHolder instances.
        ChildViewHolder vHolder = (ChildViewHolder) holder;
        configureChildViewHolder(vHolder, position);


    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {
        if (items != null && items.length() > 0) {
            try {
                // A missing key or bad index throws a JSONException that is caught below, leaving
                // the row with only the fields set before the failure.
                JSONObject item = items.getJSONObject(position);
                Resources res = mContext.getResources();

                // The course code is kept as the view tag so the holder's onClick can read it
                // without access to the JSON item.
                holder.mParentLayout.setTag(item.getString("course_code"));

                String imagePath = item.getString("imgPath");


                // Clears the old bitmap first, because a recycled holder would otherwise show
                // another course's image until the new load finishes.
                holder.mCourseImage.setImageBitmap(null);
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

                DisplayImageOptions options = null;
                options = new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.NONE_SAFE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .displayer(new FadeInBitmapDisplayer(300)).build();


                imageLoader.displayImage("assets://" + imagePath + ".jpg", holder.mCourseImage, options);

                final Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");
                holder.mCourseDownload.setTypeface(font);

                holder.mCourseName.setText(item.getString("name"));
                holder.mCourseDesc.setText(item.getString("desc"));
                // Appends a fixed suffix, so total_chapters "12" shows as "12 Chapters".
                holder.mChapterCount.setText(item.getString("total_chapters")+" Chapters");
                holder.mCoursePrice.setText(item.getString("price"));

            } catch (Exception e) {

            }

        }

    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay above the request.
     * Example: a 2000x1000 image requested at 300x300 gives halves 1000 and 500. At 1, 1000>300
     * and 500>300, so it becomes 2. At 2, 250 is not above 300, so 2 is returned, and the decoded
     * 1000x500 bitmap still covers the request.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both bounds keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Decodes in two passes: the first reads only the dimensions and the second decodes pixels at
     * the computed sample size, so the full-size bitmap is never allocated.
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                  int reqWidth, int reqHeight) {


        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource fills outWidth and outHeight and returns no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);


        // Must be cleared, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }


    /**
     * Looks up the row views once and registers itself as the click listener of the parent layout.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mCourseImage;
        TextView mCourseName, mCourseDesc, mChapterCount,mCourseDownload,mCoursePrice;
        RelativeLayout mParentLayout;

        ChildViewHolder(View itemView) {
            super(itemView);
            mCourseImage = (ImageView) itemView.findViewById(R.id.course_image);
            mCourseName = (TextView) itemView.findViewById(R.id.course_name);
            mCourseDesc = (TextView) itemView.findViewById(R.id.course_desc);
            mChapterCount = (TextView) itemView.findViewById(R.id.chapter_count);
            mCourseDownload=(TextView) itemView.findViewById(R.id.download);
            mParentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
            mCoursePrice = (TextView) itemView.findViewById(R.id.course_price);
            mParentLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.parent_layout) {

                // Taps do nothing if no landing activity instance was available when the adapter
                // was built.
                if (mCourseCodeInstance != null) {
                    mCourseCodeInstance.checkCourseCode(view.getTag().toString());

                }


            }
        }
    }




    @Override
    public int getItemViewType(int position) {
        return CHILD;
    }


}
