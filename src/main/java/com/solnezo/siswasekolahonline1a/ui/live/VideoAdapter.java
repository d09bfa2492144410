/*
 * Shows one video tile per ZegoUser, playing that user's remote stream from a ZegoExpressEngine
 * into the tile's TextureView and showing the user name in a text view. The engine and the user
 * list are set from outside, and the engine must be set before any row binds. Binding starts
 * playback and records the stream ID on the holder. Recycling stops playback using that recorded
 * ID.
 */
package com.solnezo.siswasekolahonline1a.ui.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private Activity activity;
    private ZegoExpressEngine zegoExpressEngine;
    private List<ZegoUser> zegoUsers;

    public VideoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setZegoExpressEngine(ZegoExpressEngine zegoExpressEngine) {
        this.zegoExpressEngine = zegoExpressEngine;
    }

    public void setZegoUsers(List<ZegoUser> zegoUsers) {
        this.zegoUsers = zegoUsers;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video_texture, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.nameTV.setText(zegoUsers.get(position).userName);

        // The stream ID is userID followed directly by userName, so "u1" and "Ana" give "u1Ana";
        // playback only finds a stream published under exactly that string.
        String streamID = zegoUsers.get(position).userID + zegoUsers.get(position).userName;

        // Play this user's remote stream into the item's texture view.
        zegoExpressEngine.startPlayingStream(streamID, new ZegoCanvas(holder.videoTxv));
        // Stored so that onViewRecycled stops the stream this holder started, even if the list has
        // changed since.
        holder.streamID = streamID;

    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        // The row no longer shows that user, so the stream it played stops.
        zegoExpressEngine.stopPlayingStream(holder.streamID);
    }

    @Override
    public int getItemCount() {
        // Zero tiles until setZegoUsers is called.
        if (zegoUsers == null) {
            return 0;
        }
        return zegoUsers.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextureView videoTxv;
        private TextView nameTV;
        /**
         * ID of the stream last started into this holder's texture view, null before the first
         * bind.
         */
        private String streamID;

        public VideoViewHolder(View itemView) {
            super(itemView);

            videoTxv = itemView.findViewById(R.id.texture);
            nameTV = itemView.findViewById(R.id.name_tv);

        }
    }
}
