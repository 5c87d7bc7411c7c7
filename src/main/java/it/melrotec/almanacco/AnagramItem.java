/*
 * Runs a five-letter anagram game inside a feed row. createView reads the letters from subject and
 * the comma-separated answers from description. It builds five answer slots and five letter
 * buttons. On the first build it fills wordMap with every answer mapped to false. Each press fills
 * the next slot, and a full row goes through checkAnswer. Solved words and the order of presses
 * are saved to a Bundle and replayed whenever the view is rebuilt. The listener classes work
 * directly on the package-visible fields filledCount, letterButtons, pressedIndexes and wordMap.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AnagramItem extends TextEntryItem {
	/**
	 * Indexed by letter position. Each button's id is its index plus 1, so onLetterClicked gets
	 * the index back by subtracting 1.
	 */
	Button[] letterButtons;
	TextView[] letterViews;
	/**
	 * pressedIndexes[i] holds the button index that filled slot i. Only the first filledCount
	 * entries are meaningful. Undo and replay read them.
	 */
	int[] pressedIndexes;
	Button undoButton;
	Button clearButton;
	private Button hintButton;
	private TextView foundLabel;
	/**
	 * Maps each answer word to a Boolean that is true once the word is found. Its size is the
	 * number of words the player must find.
	 */
	Map wordMap;
	/**
	 * Starts with one placeholder per word ("1°", "2°", ...). The first solvedCount entries are
	 * replaced by found words, in the order they were found.
	 */
	private List solvedWords;
	Animation shakeAnimation;

	/**
	 * Also the index of the next slot to fill, so it stays between 0 and letterSlots.
	 */
	int filledCount; // number of filled letters
	private int solvedCount;// number of solved words

	private View rootView;

	/**
	 * The hint listener calls next() on it to choose which letter position to reveal.
	 */
	RandomChoice randomizer;

	final private int letterSlots = 5; // number of input letters
	private final int wordLength = letterSlots; // word length must equal input
												// letters
	private final String stateKey = "anagrammi";

	/**
	 * Word and progress state is built only on the first createView. Later rebuilds keep wordMap
	 * and solvedWords and only replay the presses.
	 */
	private boolean firstRun = true;
	/**
	 * Holds [solved words, press indexes] as written by saveState. It is applied once, on the
	 * first createView.
	 */
	private String[] savedState;

	AnagramItem(CalendarEntry entry, Bundle savedInstanceState) {
		super(entry, 15, "Anagrammi");
		letterViews = new TextView[letterSlots];
		pressedIndexes = new int[letterSlots];
		wordMap = new HashMap();
		solvedWords = new ArrayList(10);
		if (savedInstanceState != null)
			savedState = savedInstanceState.getStringArray(stateKey);
	}

	public int getViewType() {
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	public View createView(int position, View convertView, ViewGroup parent,
			ViewFactory viewFactory) {
		// The cursor stays open only long enough to copy subject and description, and is closed
		// before any views are built.
		load();
		String letters = subject;
		String[] allwords = description.split(",");
		release();

		Context context = parent.getContext();

		View view = viewFactory.inflate(R.layout.dod_anagramma);
		// New buttons are created on every build, so the arrays always point at the views
		// currently on screen.
		letterButtons = new Button[letterSlots];

		// create layout
		LinearLayout wordLayout = (LinearLayout) view.findViewById(R.id.word);
		LinearLayout charLayoutTop = (LinearLayout) view
				.findViewById(R.id.letters);
		LinearLayout charLayoutBottom = (LinearLayout) view
				.findViewById(R.id.letters2);
		undoButton = (Button) view.findViewById(R.id.Undo);
		clearButton = (Button) view.findViewById(R.id.Clear);
		hintButton = (Button) view.findViewById(R.id.Hint);
		foundLabel = (TextView) view.findViewById(R.id.trovati);
		TextView domanda = (TextView) view.findViewById(R.id.domanda);
		MyApp.applyTextSize(domanda);

		undoButton.setOnClickListener(undoListener);
		clearButton.setOnClickListener(clearListener);
		hintButton.setOnClickListener(hintListener);

		tintButtons(undoButton, clearButton, hintButton);

		rootView = view;
		addLetterViews(context, letterSlots, wordLayout);
		addLetterButtons(context, 0, letterSlots, charLayoutTop);
		setLetters(letters);

		// initWords must run before restoreWords, because restoreWords calls set() on solvedWords
		// and needs the placeholders to exist. restoreIndexes is what sets filledCount, which
		// replayPresses then uses.
		if (firstRun) {
			randomizer = new RandomChoice(letterSlots);
			firstRun = false;
			filledCount = 0;
			initWords(allwords);
			if (savedState != null) {
				restoreWords(savedState[0]);
				restoreIndexes(savedState[1]);
			}
		}

		// A replayed wrong word shakes, so the animation must exist first.
		shakeAnimation = createShakeAnimation(context);

		replayPresses(filledCount); // replay button pushes (and filledCount
									// will increase meanwhile)

		domanda.setText("Trova le " + wordMap.size()
				+ " parole che si possono formare usando tutte le lettere indicate.");

		// A restored game that is already complete shows the completion message and disables its
		// buttons straight away.
		if (solvedCount == wordMap.size()) {
			showCompleted(context);
		}

		updateFoundLabel();

		return view;
	}

	/**
	 * Resets filledCount and clicks the recorded buttons again, in order. Each click disables its
	 * button and increments filledCount, so afterwards filledCount equals count. Example:
	 * pressedIndexes starting {3, 0} with count 2 refills slots 0 and 1 from buttons 3 and 0. If
	 * count is 5, the answer is checked again.
	 */
	private void replayPresses(int count) {
		filledCount = 0;
		for (int i = 0; i < count; i++)
			onLetterClicked(letterButtons[pressedIndexes[i]]);
	}

	private Animation createShakeAnimation(Context context) {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.shake);
		animation.setAnimationListener(new ShakeAnimationListener(this, context));
		return animation;
	}

	private void addLetterViews(Context context, int count,
			LinearLayout wordLayout) {
		// Width 0 with weight 1 makes the slots share the row width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		params.setMargins(3, 0, 3, 0);

		for (int i = 0; i < count; i++) {
			TextView tw = new TextView(context, null, R.style.anagLetter);
			letterViews[i] = tw;
			tw.setTextColor(context.getResources().getColor(R.color.black));
			tw.setGravity(Gravity.CENTER);
			tw.setBackgroundResource(R.drawable.letter);
			tw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			wordLayout.addView(letterViews[i], params);
		}
	}

	/**
	 * Creates the buttons for indexes first up to last (exclusive). The text set here is only the
	 * index; setLetters then replaces it with the letter.
	 */
	private void addLetterButtons(Context context, int first, int last,
			LinearLayout charLayout) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		for (int i = first; i < last; i++) {
			Button b = new Button(context);
			letterButtons[i] = b;
			b.setText(String.valueOf(i));
			b.setId(i + 1);
			tintButtons(b);
			b.setOnClickListener(letterListener);
			charLayout.addView(b, params);
		}
	}

	/**
	 * Multiplying by white leaves the RGB channels unchanged, while adding 0x0000ff pushes the
	 * blue channel to full.
	 */
	private void tintButtons(Button... buttons) {
		for (Button b : buttons) {
			Drawable drawable = b.getBackground();
			LightingColorFilter filter = new LightingColorFilter(0xffffffff,
					0xff0000ff); // curious but it works this way
			drawable.setColorFilter(filter);
		}
	}

	void disableButtons(Button... buttons) {
		for (Button b : buttons) {
			b.setEnabled(false);
		}
	}

	/**
	 * Element 0 holds the solved words and element 1 the press indexes. This is the same order the
	 * first createView reads back.
	 */
	@Override
	public void saveState(Bundle bundle) {
		bundle.putStringArray(stateKey, new String[] { serializeWords(),
				serializeIndexes() });
	}

	private String serializeWords() {
		return joinWords(",");
	}

	/**
	 * Joins only the first solvedCount entries, so the placeholders never appear. Example: "mare"
	 * and "rema" with ", " give "mare, rema".
	 */
	private String joinWords(String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < solvedCount; i++) {
			if (i > 0)
				sb.append(separator);
			sb.append((String) solvedWords.get(i));
		}
		return sb.toString();
	}

	private void restoreWords(String state) {
		// An empty string means nothing was solved. Splitting it would give one empty word, which
		// would count as solved.
		if ("".equals(state))
			return;

		String[] words = state.split(",");
		solvedCount = words.length;
		for (int i = 0; i < solvedCount; i++) {
			solvedWords.set(i, words[i]);
			wordMap.put(words[i].toLowerCase(Locale.ITALIAN), true);
		}
	}

	/**
	 * Example: filledCount 2 with pressedIndexes {3, 0, ...} gives "3,0".
	 */
	private String serializeIndexes() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < filledCount; i++) {
			if (i > 0)
				sb.append(",");
			sb.append(pressedIndexes[i]);
		}
		return sb.toString();
	}

	/**
	 * Each value read advances filledCount, which starts at 0 on the first run.
	 */
	private void restoreIndexes(String state) {
		if ("".equals(state))
			return;

		String[] array = state.split(",");
		for (String s : array) {
			pressedIndexes[filledCount++] = Integer.valueOf(s);
		}
	}

	/**
	 * Adds one numbered placeholder per word, counting from 1, so solvedWords can later be updated
	 * with set() by position. Each word goes into wordMap exactly as written in description.
	 */
	private void initWords(String[] allwords) {
		solvedCount = 0;
		int count = 1;
		// word index begins from 1
		for (String word : allwords) {
			solvedWords.add(count + "\u00b0");
			wordMap.put(word, false);
			count++;
		}
	}

	private void updateFoundLabel() {
		foundLabel.setText("Trovate: " + joinWords(", "));
	}

	private View.OnClickListener letterListener = new LetterClickListener(this);

	private UndoClickListener undoListener = new UndoClickListener(this);

	private ClearClickListener clearListener = new ClearClickListener(this);

	private HintClickListener hintListener = new HintClickListener(this);

	/**
	 * Needs letters to have at least letterSlots characters, otherwise charAt throws. The letters
	 * are shown in upper case, so the typed word is upper case too.
	 */
	private void setLetters(String letters) {
		for (int i = 0; i < letterSlots; i++) {
			char l = letters.charAt(i);
			letterButtons[i].setText(String.valueOf(Character.toUpperCase(l)));
		}
	}

	/**
	 * Disabling the button makes each letter usable once per attempt.
	 */
	void onLetterClicked(View view) {
		view.setEnabled(false);
		pressLetter(view.getContext(), ((TextView) view).getText(),
				view.getId() - 1);
	}

	/**
	 * Any press leaves at least one slot filled, so undo and clear become enabled. Reaching the
	 * fifth slot triggers the check.
	 */
	private void pressLetter(Context context, CharSequence letter, int index) {
		pressedIndexes[filledCount] = index;
		letterViews[filledCount].setText(letter);
		filledCount++;
		undoButton.setEnabled(true);
		clearButton.setEnabled(true);

		if (filledCount == letterSlots) {
			checkAnswer(context);
		} // else allows more presses
	}

	/**
	 * Null means not a valid word, true means already found and false means newly found. On a
	 * wrong answer the letters are cleared when the shake ends.
	 */
	private void checkAnswer(Context context) {
		String input = currentWord();
		// The slots hold upper-case text, so the word is lowercased with the Italian locale before
		// lookup. Example: AMORE becomes "amore".
		String key = input.toLowerCase(Locale.ITALIAN);
		Boolean solved = (Boolean) wordMap.get(key);
		if (solved == null) { // word does not exist
			showToast(context, R.string.anagNoParola);
			onWrongAnswer(2);
		} else if (solved) {
			showToast(context, R.string.anagDupParola);
			onWrongAnswer(1);
		} else {
			showToast(context, R.string.anagOkParola);
			wordMap.put(key, true);
			addSolvedWord(input);
			afterAnswer(context);
		}
	}

	/**
	 * Finds whether every word is solved by comparing solvedCount with wordMap.size(). If so, it
	 * clears the slots and locks the game. Otherwise it resets for the next attempt.
	 */
	void afterCheck(Context context) {
		if (solvedCount == wordMap.size()) {
			clearLetters();
			showCompleted(context);
		} else {
			resetInput();
		}
	}

	/**
	 * Needs rootView, which is set by createView.
	 */
	private void showCompleted(Context context) {
		// show the completion message
		TextView tv = (TextView) rootView.findViewById(R.id.completato);
		tv.setVisibility(View.VISIBLE);
		// disable all buttons
		disableButtons(undoButton, hintButton, clearButton);
		disableButtons(letterButtons);
	}

	/**
	 * The guard keeps solvedCount within the size of solvedWords.
	 */
	private void addSolvedWord(String input) {
		if (solvedCount < wordMap.size()) {
			solvedWords.set(solvedCount++, input);
			updateFoundLabel();
		}
	}

	private void afterAnswer(Context context) {
		afterCheck(context);
	}

	private void shakeLetters() {
		for (int i = 0; i < letterSlots; i++)
			letterViews[i].startAnimation(shakeAnimation);
	}

	private void onWrongAnswer(int i) {
		shakeLetters();
	}

	private String currentWord() {
		StringBuilder stringbuilder = new StringBuilder(wordLength);
		for (int i = 0; i < filledCount; i++)
			stringbuilder.append(letterViews[i].getText());

		return stringbuilder.toString();
	}

	/**
	 * Re-enables all five letters. It disables undo and clear because no slot is filled any more.
	 */
	public void resetInput() {
		clearLetters();
		for (int i = 0; i < letterSlots; i++)
			letterButtons[i].setEnabled(true);
		disableButtons(undoButton, clearButton);
	}

	/**
	 * Only clears the slots and the count. The letter buttons keep their enabled state.
	 */
	public void clearLetters() {
		filledCount = 0;
		for (int i = 0; i < letterSlots; i++)
			letterViews[i].setText("");
	}

	void showToast(Context context, String text) {
		showPositioned(Toast.makeText(context, text, Toast.LENGTH_SHORT));
	}

	private void showToast(Context context, int text) {
		showPositioned(Toast.makeText(context, text, Toast.LENGTH_SHORT));
	}

	/**
	 * Places the toast at the top of the screen, shifted down to the row's on-screen y position,
	 * so it appears over the game.
	 */
	private void showPositioned(Toast newToast) {
		int loc[] = new int[2];
		rootView.getLocationOnScreen(loc);
		newToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, loc[1]);
		newToast.show();
	}
}
