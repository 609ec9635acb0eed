/*
 * Shows one catalogue entry in a dialog with no title, chosen by the index passed to the
 * constructor. onCreate reads that entry's title, summary and link from string arrays, and its
 * picture from a drawable table kept in the same order. It reshapes the Persian text with
 * PersianReshape and applies a font whose asset path is kept in the default preferences. One
 * button opens the entry's web page and the other shares its link as plain text through a chooser;
 * either tap then dismisses the dialog.
 */
package ir.daldara.ayinnameh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogAbout extends Dialog implements android.view.View.OnClickListener {

	/**
	 * The host activity supplies resources, assets and preferences, and it starts both outgoing
	 * intents.
	 */
	public Activity c;
	public Dialog d;
	public Button com;
	Typeface typeface;
	SharedPreferences prefs;
	String[] links;
	Intent nazarint;
	/**
	 * Index into links, titles, sumuary and the drawable table; it must be in range for all four
	 * or onCreate throws ArrayIndexOutOfBoundsException.
	 */
	int id;

	/**
	 * Only stores the activity and the index; views, arrays and the font are loaded in onCreate,
	 * when the dialog is first shown.
	 */
	public DialogAbout(Activity a, int ID) {
		super(a);
		this.c = a;
		this.id = ID;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dialog);
		ImageView iv = (ImageView) findViewById(R.id.img);
		links = c.getResources().getStringArray(R.array.links);
		// Built once here and reused by onClick, so the view button opens the page whose query
		// parameter p is this entry's link value.
		nazarint = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/?p=" + links[id]));
		String[] Titles = c.getResources().getStringArray(R.array.titles);
		String[] summury = c.getResources().getStringArray(R.array.sumuary);

		com = (Button) findViewById(R.id.comente);
		Button sha = (Button) findViewById(R.id.share);
		TextView t = (TextView) findViewById(R.id.txt_dia);
		TextView p = (TextView) findViewById(R.id.please);
		com.setOnClickListener(this);
		sha.setOnClickListener(this);

		p.setText(PersianReshape.reshape(Titles[id]));
		t.setText(PersianReshape.reshape(summury[id]));
		// Must run before the setTypeface calls below, which read the typeface field this call
		// fills.
		getFont();
		com.setText(PersianReshape.reshape("مشاهده ونصب"));
		com.setTypeface(typeface);
		sha.setText(PersianReshape.reshape("اشتراک گزاری"));
		sha.setTypeface(typeface);
		p.setTypeface(typeface);
		t.setTypeface(typeface);

		// Each entry's picture sits at the same index as its title, summary and link, so adding or
		// reordering an entry means changing the same position in all four lists.
		int[] ima = {R.drawable.lanterr, R.drawable.loghatmoein, R.drawable.unfolloww, R.drawable.jetbrowserr, R.drawable.romann, R.drawable.caferomann,
				R.drawable.pakhsh_zendee, R.drawable.telegramm, R.drawable.nodbehh, R.drawable.salavate_khasee, R.drawable.doaahdd, R.drawable.sherakk,
				R.drawable.ziarat_ashooraa, R.drawable.dlinstaa, R.drawable.dicfa2enn, R.drawable.arameshsabzz, R.drawable.flaplock, R.drawable.qurankarimm,
				R.drawable.zarbolmasalhayequranii, R.drawable.mafatihh, R.drawable.filterscreenn, R.drawable.payamakquranii, R.drawable.plucklock,
				R.drawable.taghvimm, R.drawable.sokhananbozorgann, R.drawable.keykshirinii, R.drawable.kamikhandee, R.drawable.apkmanagerr,
				R.drawable.ghazaheye_daryaeii, R.drawable.gosh_halgh_binii, R.drawable.ghazaheyeforiee, R.drawable.qurann, R.drawable.dastyar_nett,
				R.drawable.old_phone_dialerr, R.drawable.oldphone_screenlockk, R.drawable.noor_browserr, R.drawable.wallpaperr, R.drawable.gallery_app_lockk,
				R.drawable.rsss, R.drawable.hamrahe_mann, R.drawable.torchh, R.drawable.widgetclockk, R.drawable.apphistoree, R.drawable.filemanagerr, R.drawable.elanlockk,
				R.drawable.battery, R.drawable.dastyarcopy, R.drawable.widgetlockk, R.drawable.ramboosterr, R.drawable.ugaa, R.drawable.gameahkamm, R.drawable.ezterabb,
				R.drawable.filmm, R.drawable.bazigarzann, R.drawable.bazigarmardd, R.drawable.mohitzendegimann, R.drawable.ravanshenasikodakann, R.drawable.moudshenasii,
				R.drawable.saladtorshisoss, R.drawable.hesadatt, R.drawable.dezamann, R.drawable.smsmahdavii, R.drawable.ravabet_fardii, R.drawable.dtalerzhii, R.drawable.dulabii,
				R.drawable.bimarihayeghodadii, R.drawable.giyahan_darooeii, R.drawable.bofuni, R.drawable.mavadmoghazii, R.drawable.anatomii, R.drawable.quransezabanee,
				R.drawable.bimarihayeghodadii, R.drawable.charbihaa, R.drawable.chashmm, R.drawable.maherajabb, R.drawable.shabarezoohaa, R.drawable.dastgahgovareshh,
				R.drawable.etemadbenafss, R.drawable.diabett, R.drawable.kasbokarr, R.drawable.adatharaftarhaa, R.drawable.modarastegii, R.drawable.taabirkhaabb, R.drawable.bardarii,
				R.drawable.shakhsiatt, R.drawable.ghessehaa, R.drawable.safarr, R.drawable.quranayebeayee, R.drawable.zekrshomarr, R.drawable.maghzasabb, R.drawable.darshayekotahh,
				R.drawable.smsnourozz, R.drawable.alakii, R.drawable.vitaminhaa, R.drawable.ayatalkorsii, R.drawable.totiyayedidegann, R.drawable.khorakihaa, R.drawable.saratann,
				R.drawable.masrafdaroo, R.drawable.afsordegii, R.drawable.zangpishh, R.drawable.zangkhorr, R.drawable.dahandandann, R.drawable.toheedmafzal, R.drawable.majmaalbayann,
				R.drawable.metafizikmediteyshenn, R.drawable.razhayejavanii, R.drawable.khabb, R.drawable.hamechizghalbb, R.drawable.afzayeshghadd, R.drawable.almizann, R.drawable.dpezeshkii,
				R.drawable.feyzalalamm, R.drawable.sabkzendegii, R.drawable.mafahimquranii, R.drawable.sargarmi, R.drawable.maharathaye_zendegi, R.drawable.soalattafsirr, R.drawable.khasaess,
				R.drawable.aeinhamsardarii, R.drawable.rszz, R.drawable.moshaverekhh, R.drawable.moharamm, R.drawable.ravanshenasizz, R.drawable.hekayatt, R.drawable.savabb, R.drawable.bimarihaa,
				R.drawable.haghalyaghinn, R.drawable.azelmbedanimm, R.drawable.daroapp, R.drawable.tarikhislamm, R.drawable.merajalsaadee, R.drawable.rezhimvataghziee, R.drawable.elmii, R.drawable.erfann,
				R.drawable.olumquranii, R.drawable.khanedarii, R.drawable.moopostt, R.drawable.gomomii, R.drawable.mshoghli, R.drawable.ahkam, R.drawable.gqurani, R.drawable.maharathaye_zendegi,
				R.drawable.ezdevajvakhanevade, R.drawable.gmazhabi, R.drawable.bekhanid_bedanid, R.drawable.metafizik, R.drawable.mahdaviat, R.drawable.eynalhayat, R.drawable.montahiolamal,
				R.drawable.hayatolqolub, R.drawable.tanasobandam, R.drawable.ezdevaj, R.drawable.heliyatolmotaghin, R.drawable.moad, R.drawable.drhamrah, R.drawable.forough,
				R.drawable.manav, R.drawable.olama, R.drawable.tafsir, R.drawable.adiyeezkarr, R.drawable.akarbordii};

		// An id that is valid for the string arrays but past the end of this table still throws
		// here, after the texts are already set.
		iv.setImageResource(ima[id]);
	}

	/**
	 * Reads the asset path stored under the key font, falling back to the bundled file, and builds
	 * the typeface from the activity's assets. A stored path that names no asset makes
	 * createFromAsset throw.
	 */
	private void getFont() {
		prefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
		String Fname = prefs.getString("font", "fonts/iransencemobile.ttf");
		typeface = Typeface.createFromAsset(c.getAssets(), Fname);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by the tapped view's id; ids other than the two buttons only close the
		// dialog.
		switch (v.getId()) {
			case R.id.comente:
				// Opens the page built in onCreate through whichever app handles ACTION_VIEW for
				// that URL.
				c.startActivity(nazarint);
				break;
			// The shared text is a fixed message followed by the same link the view button opens,
			// and the chooser asks the user to pick the receiving app.
			case R.id.share:
				// create intent to send information
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				// set type to text
				sharingIntent.setType("text/plain");
				// add the subject of text
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "   ");
				// add text
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "برنامه را دانلود کن\nhttp://apps.example/?p=" + links[id]);
				// start activity of creation of chooser, set titile on it
				c.startActivity(Intent.createChooser(sharingIntent, "  از طریق"));
				break;
			default:
				break;
		}
		// Runs after every branch, including the default, so any tap closes the dialog right after
		// the activity has been started.
		dismiss();
	}
}
