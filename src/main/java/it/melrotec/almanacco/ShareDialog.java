/*
 * Share and links menu for an entry. The caller's extra string lists actions as
 * "key,label[,parameter]" entries separated by ";". When there is text, share and copy entries are
 * appended to that list. onCreateDialog parses the list against actionMap and builds parallel
 * label, icon and actionKeys lists for ActionAdapter. A tap reaches runAction through
 * ShareListener with the row position, which indexes actionKeys to find the key and parameter.
 */
package it.melrotec.almanacco;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareDialog extends android.support.v4.app.DialogFragment {
	
	String title, text, imageUrl;
	
	/**
	 * Values travel in the arguments bundle under the keys "testo" and "imgurl", not the parameter
	 * names, so they survive fragment recreation.
	 */
	static ShareDialog newInstance(String title, String text, String extra, String imageUrl) {
		ShareDialog f = new ShareDialog();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("testo", text);
		args.putString("extra", extra);
		args.putString("imgurl", imageUrl);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Five dp, converted to pixels, is the gap between a row's icon and its label.
        int padding = AppHelpers.dpToPx(getActivity(), 5);
        title = getArguments().getString("title");
        text = getArguments().getString("testo");
		imageUrl = getArguments().getString("imgurl");
        
        // Azioni nel formato "chiave,etichetta[,parametro]" separate da ";"
		StringBuilder sb = new StringBuilder();
		sb.append(getArguments().getString("extra"));
		// With no text, only the actions from extra are listed.
		if (text != null) {
			// The separator is added only after existing entries; with an empty extra, the list
			// starts directly with the share entries.
			if (sb.length() > 0) sb.append(";");
            // The Google+ share entry is listed first and only when Google+ is installed.
            if (AppHelpers.isGooglePlusInstalled(getActivity())) {
                sb.append("share+,Condividi su Google+;");
            }
			sb.append("share,Condividi (varie);");
			sb.append("CLIP,Copia negli Appunti");
		}
		// actions holds the full list, including the caller's entries and the share and copy
		// entries.
		actions = sb.toString();
		
		// runAction switches on CellInfo.actionId, and CellInfo.iconId goes to the adapter as an icon
		// id, with 0 meaning none. NO (index 0) matches no case in runAction, so choosing it does
		// nothing.
		actionMap.put("NO", new CellInfo(this, 0, 0));
		actionMap.put("WP", new CellInfo(this, 1, R.drawable.x_wikipedia));
		actionMap.put("CI", new CellInfo(this, 2, R.drawable.x_comuni));
		actionMap.put("LINK", new CellInfo(this, 3, R.drawable.x_earth));
		actionMap.put("YT", new CellInfo(this, 4, R.drawable.x_youtube));
		actionMap.put("IMDB", new CellInfo(this, 5, R.drawable.x_imdb));
		actionMap.put("PLAY", new CellInfo(this, 6, R.drawable.x_play));
		actionMap.put("CLIP", new CellInfo(this, 7, R.drawable.x_copy));
        actionMap.put("share", new CellInfo(this, -1, R.drawable.x_condividi));
        actionMap.put("share+", new CellInfo(this, -2, R.drawable.x_googleplus));
		
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Integer> icons = new ArrayList<Integer>(); 
		// An empty list is skipped, so the dialog shows no rows.
		if (!actions.equals("")) {
			String[] splitted = actions.split(";");
			for (String v : splitted) {
				// For example "WP,Leonardo da Vinci" splits into key WP and the label "Leonardo da
				// Vinci"; a third part, if any, is the parameter.
				String[] a = v.split(",");
				CellInfo ci = (CellInfo)actionMap.get(a[0]);
				// Unknown keys and entries without a label are skipped. labels, icons and actionKeys
				// are filled together, so they stay parallel.
				if (ci != null && a.length > 1) {
					labels.add(a[1]);
					icons.add(ci.iconId);
					// The whole entry is kept, not just the key, so runAction can split it again
					// to read the parameter.
					actionKeys.add(v);
				}
			}
		}

    	// The adapter's row positions match the index into actionKeys, which is what makes
    	// runAction's lookup line up.
    	ActionAdapter adapter = new ActionAdapter(this, getActivity(), android.R.layout.select_dialog_item, android.R.id.text1, labels, icons, padding);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setAdapter(adapter, new ShareListener(this));
		AlertDialog d = builder.create();
		d.setCanceledOnTouchOutside(true);
		return d;
	}
	
	/**
	 * Key to CellInfo table, filled in onCreateDialog and read again in runAction.
	 */
	HashMap actionMap = new HashMap();
	String actions;
	/**
	 * Entries actually shown, in row order.
	 */
	final ArrayList actionKeys = new ArrayList();
	
	void runAction(int which) {
		// which is the tapped row; onCreateDialog must have filled actionKeys first.
		String sel = (String) actionKeys.get(which);
		String[] a = sel.split(",");
        // Only keys found in actionMap reach actionKeys, so this lookup always finds a CellInfo.
        switch (((CellInfo)actionMap.get(a[0])).actionId) {
            // -2 shares through ShareHelper including the image URL; -1 uses MyApp.shareText with
            // title and text only.
            case -2:
                ShareHelper.shareText(getActivity(), title, text, imageUrl);
                break;
            case -1:
                MyApp.shareText(getActivity(), title, text);
                break;
            case 1: {
                // Wikipedia
                String unders = a.length == 2 ? a[1].replace(" ", "_") : a[2];
                if (a.length == 2) {
                    openUrl("http://it.wikipedia.org/wiki/" + unders);
                } else {
                    openUrl("http://it.wikipedia.org/wiki/" + a[2]);
                }
                break;
            }
            case 2: {
                // http://www.comuni-italiani.it/015/146/
                String remote = a.length == 2 ? "" : a[2].substring(0,3) + "/" + a[2].substring(3,6) + "/";
                openUrl("http://www.comuni-italiani.it/" + remote);
                break;
            }
            case 3: {
                // Cases 3 to 6 read a[2], so their entries must carry a third part.
                openUrl("http://" + a[2]);
                break;
            }
            case 4: {
                openUrl("http://www.youtube.com/watch?v=" + a[2]);
                break;
            }
            case 5: {
                openUrl("http://www.imdb.it/" + a[2]);
                break;
            }
            case 6: {
                openUrl("market://details?id=" + a[2]);
                break;
            }
            case 7: {
                // The older text clipboard API.
                ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the dialog's text, not the label of the tapped row.
                clipboard.setText(text);
                break;
            }
        }
	}
	
	private void openUrl(String url) {
		AppHelpers.openUrl(getActivity(), url);
	}

}
