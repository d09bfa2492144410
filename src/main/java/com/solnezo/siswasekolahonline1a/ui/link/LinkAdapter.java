/*
 * Renders each Link as a row with two read-only text fields, the link and its message, plus a copy
 * button. The list comes from setLinks and is read by reference, so the owner updates it and then
 * notifies the adapter. Tapping the row, the link field or the message field opens the link in an
 * app the system picks; the copy button puts it on the clipboard. Both paths first turn the shown
 * text into an https address by the same steps.
 */
package com.solnezo.siswasekolahonline1a.ui.link;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Link;

import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {
    /**
     * Used for the clipboard service, toasts and starting the view intent.
     */
    private Activity activity;
    private List<Link> links;
    private LinkListener linkListener;

    public LinkAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_link, parent, false);
        return new LinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, int position) {
        // Text is read from the model at bind time; the click handlers below read it back from the
        // field, not from the list.
        holder.linkEdt.setText(links.get(position).getLink());
        holder.messageEdt.setText(links.get(position).getMessage());
        // Each bind resets the icon and copy-button visibility, since a recycled holder keeps
        // whatever a previous bind set.
        holder.linkImb.setImageResource(R.drawable.ic_delete);
        holder.copyImb.setVisibility(View.VISIBLE);
        // TYPE_NULL keeps the keyboard from opening, so the fields act as display-only text; the
        // open handlers act only while the link field is in this mode.
        holder.linkEdt.setInputType(InputType.TYPE_NULL);
        holder.linkEdt.setTextColor(Color.BLUE);
        holder.messageEdt.setInputType(InputType.TYPE_NULL);

        // Listeners are set on every bind, replacing those from the holder's previous row, and
        // they capture the holder so they read whatever text it shows when tapped.
        holder.copyImb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                if (holder.linkEdt.getText().toString().contains("http")) {
                    url = holder.linkEdt.getText().toString();
                } else {
                    url = "http://" + holder.linkEdt.getText().toString();
                }

                if (!url.contains("https:")) {
                    url = url.replace("http://", "https://");
                }

                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries the label "link", and its text is the normalized URL.
                ClipData clip = ClipData.newPlainText("link", url);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "link disalin", Toast.LENGTH_SHORT).show();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens for an empty link, and the TYPE_NULL check ties opening to the
                // display-only mode set in onBindViewHolder.
                if (!holder.linkEdt.getText().toString().isEmpty() && holder.linkEdt.getInputType() == InputType.TYPE_NULL) {
                    String url = "";
                    if (holder.linkEdt.getText().toString().contains("http")) {
                        url = holder.linkEdt.getText().toString();
                    } else {
                        url = "http://" + holder.linkEdt.getText().toString();
                    }

                    if (!url.contains("https:")) {
                        url = url.replace("http://", "https://");
                    }

                    // ACTION_VIEW with an https URI lets the system choose an app, such as a
                    // browser, to open it.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);
                }
            }
        });

        // The field handles its own taps, so it repeats the row's open logic instead of relying on
        // the listener on itemView.
        holder.linkEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.linkEdt.getText().toString().isEmpty() && holder.linkEdt.getInputType() == InputType.TYPE_NULL) {
                    String url = "";
                    if (holder.linkEdt.getText().toString().contains("http")) {
                        url = holder.linkEdt.getText().toString();
                    } else {
                        url = "http://" + holder.linkEdt.getText().toString();
                    }

                    if (!url.contains("https:")) {
                        url = url.replace("http://", "https://");
                    }

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);
                }
            }
        });

        // A tap on the message field opens the row's link, not the message text.
        holder.messageEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.linkEdt.getText().toString().isEmpty() && holder.linkEdt.getInputType() == InputType.TYPE_NULL) {
                    String url = "";
                    if (holder.linkEdt.getText().toString().contains("http")) {
                        url = holder.linkEdt.getText().toString();
                    } else {
                        url = "http://" + holder.linkEdt.getText().toString();
                    }

                    if (!url.contains("https:")) {
                        url = url.replace("http://", "https://");
                    }

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list set yet the RecyclerView shows zero rows instead of failing.
        if (links == null) {
            return 0;
        }
        return links.size();
    }

    /**
     * Callback for a tapped link and its position, stored by setLinkListener.
     */
    public interface LinkListener {
        void onClick(Link link, int position);
    }

    /**
     * Holds the four views found in item_link so that binding does not look them up again.
     */
    public class LinkViewHolder extends RecyclerView.ViewHolder {
        private EditText linkEdt;
        private EditText messageEdt;
        private ImageButton linkImb;
        private ImageButton copyImb;

        public LinkViewHolder(View itemView) {
            super(itemView);
            linkEdt = itemView.findViewById(R.id.link_edt);
            messageEdt = itemView.findViewById(R.id.message_edt);
            linkImb = itemView.findViewById(R.id.link_btn);
            copyImb = itemView.findViewById(R.id.copy_btn);
        }
    }
}
