/*
 * Lists share options in a dialog. The first string of the supplied list acts as a grey,
 * non-clickable heading, and the rest are clickable targets. Each row is tagged with its position.
 * The click handler maps positions 1 to 5 to AppUtility's share helpers, each sending the app name
 * and the share URL, and then dismisses the dialog. The list's order must therefore match that
 * fixed position mapping.
 */
package com.selrivia.practiceapp.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.englishedge.elarning.R;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.List;

public class RecyclerViewShareAdapter extends RecyclerView.Adapter<RecyclerViewShareAdapter.ShareLinkViewHolder>{

    /**
     * Row labels in display order; index 0 is the heading.
     */
    private List<String> mShareList;
    private BaseUI mContext;
    private final AppUtility mAUtility;
    private AlertDialog mShareDialog;

    public RecyclerViewShareAdapter(BaseUI context, List<String> list,
                                    LLogger lLoggerInstance, AlertDialog dialog) {
        this.mContext = context;
        this.mShareList =  list;
        mAUtility = new AppUtility(context, lLoggerInstance);
        this.mShareDialog = dialog;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows.
        if(mShareList != null && mShareList.size() > 0) {
            return mShareList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ShareLinkViewHolder holder, int position) {
        int textsize;

        if(position == 0){
            holder.shareTextView.setClickable(false);
            textsize = 16;
            holder.shareTextView.setTextSize(textsize);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.Grey));
        } else {
            holder.shareTextView.setClickable(true);
            textsize = 18;
            holder.shareTextView.setTextSize(textsize);
            holder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.blue));
        }
        holder.shareTextView.setText(mShareList.get(position));
        // onClick switches on this position tag, so label order and the case numbers must stay
        // aligned.
        holder.shareTextView.setTag(position);
    }

    @Override
    public ShareLinkViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from( viewGroup.getContext()).inflate(R.layout.share_dialog_item,viewGroup,false);
        ShareLinkViewHolder svh = new
                ShareLinkViewHolder(view);
        return svh;
    }

    public class ShareLinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView shareTextView;

        ShareLinkViewHolder(View itemView) {
            super(itemView);
            shareTextView = (TextView) itemView.findViewById(R.id.sharetextview);
            shareTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Example: tapping the third label (position 2) calls shareViaGPlus.
            int position = (int)view.getTag();
            switch(position){
                case 1:
                    mAUtility.shareViaFb(mContext.getString(R.string.APPNAME) + "\n " + AppConfig.SHARE_APP_URL);
                    break;
                case 2:
                    mAUtility.shareViaGPlus(mContext.getString(R.string.APPNAME), AppConfig.SHARE_APP_URL);
                    break;
                case 3:
                    mAUtility.shareViaGmail(mContext.getString(R.string.APPNAME), AppConfig.SHARE_APP_URL);
                    break;
                case 4:
                    mAUtility.shareViaTwitter(mContext.getString(R.string.APPNAME), AppConfig.SHARE_APP_URL);
                    break;
                case 5:
                    // Unlike the other cases, the WhatsApp helper gets the name and URL joined
                    // into one text, plus a leading 0 and a null argument.
                    mAUtility.shareViaWhatsapp(0, mContext.getString(R.string.APPNAME) + "\n"+AppConfig.SHARE_APP_URL, null);
                    break;
                // Position 0 and any position past 5 share nothing but still close the dialog
                // below.
                default:
                    break;
            }
            // Dismissal runs after every tap, including unmatched ones; a null dialog is
            // tolerated.
            if(mShareDialog != null){
                mShareDialog.dismiss();
            }
        }
    }
}
