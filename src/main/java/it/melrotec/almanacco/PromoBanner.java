/*
 * Builds a reminder card whose kind is chosen once, at construction, from purchase state, whether
 * the day has data, and a counter read under the name STARTPROMO. The kind then sets the message,
 * the button icon, the button's click action, and whether the card counts at all. Rendering reuses
 * the side-image card through a photo view, with the image hidden and the holder's button made
 * visible. The activity passed in is cast to MainActivity, which the data refresh listener needs.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

public class PromoBanner extends SideImageItem {
	
	/**
	 * Set by chooseKind. It stays NO when no rule matches, and then getSpan returns 0.
	 */
	private PromoKind kind;
	/**
	 * Counter value read in the constructor. chooseKind tests it to pick among the promotional
	 * kinds.
	 */
	protected int promoStart;
	/**
	 * Drawable for the action button. It stays 0 when the kind is NO.
	 */
	private int iconRes;
	private String appVersion;
	MainActivity activity;

	public PromoBanner(CalendarEntry dod, android.support.v4.app.FragmentActivity context) {
		super(dod);
		this.promoStart = DailyCounter.getCountFor(context, "STARTPROMO");
		// chooseKind reads data.label, so super(dod) must have set data first. promoStart must
		// also be assigned before this call.
		chooseKind(context);
		title = "Promemoria";
		appVersion = AppHelpers.getAppVersion(context);
		activity = (MainActivity) context;
	}

	@Override
	protected void styleImage(ImageView img) {
		img.setVisibility(View.GONE);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent, ViewFactory factory) {
		View v = super.createView(position, convertView, parent, factory);

		// The holder stored as the view's tag supplies the button, which gets this kind's icon and
		// listener.
		CardViewHolder cvh = (CardViewHolder) v.getTag();
		ImageButton btn = cvh.button;
		btn.setVisibility(View.VISIBLE);
		btn.setImageResource(iconRes);
		switch (kind) {
		case COMPRA:
			MenuClickListener.attachListener(btn, UrlListener.marketLink("it.melrotec.almanacco.key"));
			break;
		case VOTA:
			MenuClickListener.attachListener(btn, UrlListener.marketLink("it.melrotec.almanacco"));
			break;
		case SUGGERISCI:
			MenuClickListener.attachListener(btn, new UrlListener("https://plus.google.com/100000000000000000000/posts/placeholder"));
			break;
		case PROVERBI:
			MenuClickListener.attachListener(btn, UrlListener.marketLink("it.melrotec.proverbi"));
			break;
		case NEED_DATI:
			MenuClickListener.attachListener(btn, new RefreshPagesListener(activity));
			break;
		case NEED_UPGRADE:
			MenuClickListener.attachListener(btn, UrlListener.marketLink("it.melrotec.almanacco"));
			break;
		// NO and CONDIVIDI attach no listener. chooseKind never picks CONDIVIDI.
		default:
			break;
		}
		return v;
	}

	@Override
	protected String getMessage() {
		String msg = "";
		switch (kind) {
		case COMPRA:
			msg = "Ricordati che puoi disattivare i banner pubblicitari e attivare le opzioni acquistando la app <b><font color=\"#008000\">Almanacco Key</font></b>. "
					+ "In questo modo dai anche un contributo allo sviluppo dell'Almanacco. Acquistala ora!";
			break;
		case VOTA:
			msg = "Trovi interessante l'Almanacco? Aiutaci a farla conoscere a tutti! Dai <b><font color=\"#FF0000\">5 stelle</font></b> e "
					+ "clicca sul <b><font color=\"#FF0000\">+1</font></b> su Google Play!";
			break;
		case SUGGERISCI:
			msg = "Ricordati che puoi dare i tuoi suggerimenti per Almanacco, scrivendoci su Google+";
			break;
		case PROVERBI:
			msg = "Puoi <b>ascoltare</b> più di 50 proverbi con la app <b><font color=\"#008000\">Proverbi Napoletani</font></b>" 
					+ ". I proverbi sono suddivisi in sei categorie: Amore, Consigli, Persone, Sorte, Vita, Vizi e Virtù. "
					+ "Per ciascun proverbio è riportato il suo significato."
					+ " <b>Scarica ora la app!</b>";
			break;
		case NEED_DATI:
			msg = "<b>Attenzione</b>: non risultano essere presenti i dati per questo giorno. O il tuo dispositivo è impostato con una data errata, "
					+ " oppure non è stato possibile scaricare i dati (è necessario che sia attiva la connessione ad Internet). Per riprovare a scaricare ora i dati clicca sul pulsante.";
			break;
		case NEED_UPGRADE:
			msg = "<b>Attenzione</b>: è disponibile una nuova versione della app. Per poter continuare ad avere dati aggiornati "
					+ " è necessario installarla. Per farlo ora clicca sul pulsante.";
			break;
		default:
			break;
		}
		return msg;
	}

	@Override
	protected View inflateView(View convertView, ViewFactory factory) {
		return factory.recycleFotoView(convertView);
	}
	
	@Override
	public int getViewType() {
		return ItemType.FOTO.getTypeIndex();
	}

	@Override
	public int getSpan() {
		int ret = 0;
		if (kind == PromoKind.NEED_UPGRADE || kind == PromoKind.NEED_DATI) {
			// sempre valido
			ret = 1;
		}
		// verifichiamo anche l'offset = 0
		// e solo se non ho la Key
		else if (!MyApp.isKeyInstalled() && data.offset == 0 && kind != PromoKind.NO) {
			ret = 1;
		}
		return ret;
	}

	private void chooseKind(Context ctx) {
		// Rules are tried in order and the first match wins: MyApp.isPurchased, then a day with no
		// entries, then counter tests. Example: promoStart 21 gives 21 % 10 == 1, so COMPRA. 8
		// gives VOTA. 12 gives SUGGERISCI only when Google+ is installed, and otherwise stays NO.
		// 5, 37 and 53 satisfy % 16 == 5 and < 60, so they give PROVERBI when that app is absent.
		// 21 also satisfies % 16 == 5, but COMPRA takes it first, and 69 fails the < 60 test.
		kind = PromoKind.NO;
		if (MyApp.isPurchased()) {
			kind = PromoKind.NEED_UPGRADE;
			iconRes = R.drawable.button_play;
		} else if (DbManager.hasNoEntries(data.label)) {
			// se per questo giorno non abbiamo i dati visualizziamo
			// un promemoria che lo informa di questa situazione
			kind = PromoKind.NEED_DATI;
			iconRes = R.drawable.button_dati;
		} else if (promoStart % 10 == 1) {
			kind = PromoKind.COMPRA;
			iconRes = R.drawable.button_play;
		} else if (promoStart == 8) {
			kind = PromoKind.VOTA;
			iconRes = R.drawable.button_vota;
		} else if (promoStart == 12) {
			if (AppHelpers.isGooglePlusInstalled(ctx)) {
				kind = PromoKind.SUGGERISCI;
				iconRes = R.drawable.button_sug;
			}
		} else if (promoStart % 16 == 5 && promoStart < 60 && !AppHelpers.isPackageInstalled(ctx, "it.melrotec.proverbi")) {
			kind = PromoKind.PROVERBI;
			iconRes = R.drawable.button_play;
		}
	}

}
