/*
 * Turns a day's entry into a four-choice quiz. The subject holds the ';'-separated answers, and
 * its first item is the correct one. createView shuffles them onto four buttons and records
 * everything in chosenOrder: slots 0-3 hold the answer index shown on each button, slot 4 the
 * 1-based id of the correct button, and later slots each tapped button id. The list is restored
 * from and saved to the Bundle under orderKey, so taps and marks survive a rebuild. Subclasses
 * supply the question, hint and result texts.
 */
package it.melrotec.almanacco;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class QuizItem extends TextEntryItem implements View.OnClickListener {

	Button[] answerButtons;
	private FrameLayout answerContainer;
	String question;
	String explanation;
	private TextView resultView;
	/**
	 * Solved once it has at least six entries and the last one equals correctIndex.
	 */
	ArrayList chosenOrder;
	private int correctIndex;
	Animation slideAnim;
	String answers;
	final String orderKey;

	QuizItem(CalendarEntry data, int category, String title, Bundle state,
			String orderKey) {
		super(data, category, title);
		if (state != null)
			chosenOrder = state.getIntegerArrayList(orderKey);
		if (chosenOrder == null)
			chosenOrder = new ArrayList();
		this.orderKey = orderKey;
	}

	/**
	 * Each view is built fresh and wired to this instance's buttons and result text, so it must
	 * not be recycled for another item.
	 */
	@Override
	public int getViewType() {
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	protected abstract String getSubjectText();

	protected String getCorrectAnswerText() {
		return description;
	}

	protected abstract String getResultText();

	protected abstract String getHintText();

	@Override
	public View createView(int index, View v, ViewGroup parent, ViewFactory vf) {
		// The fields are copied out before release, because load's cursor is closed right after.
		load();
		question = getSubjectText();
		answers = subject;
		explanation = getCorrectAnswerText();
		release();
		Context context = parent.getContext();
		slideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom);
		v = vf.inflate(R.layout.dod_domanda);

		answerContainer = (FrameLayout) v.findViewById(R.id.frame);
		TextView questionText = (TextView) v.findViewById(R.id.domanda);
		answerButtons = new Button[4];
		answerButtons[0] = (Button) v.findViewById(R.id.ris1);
		answerButtons[1] = (Button) v.findViewById(R.id.ris2);
		answerButtons[2] = (Button) v.findViewById(R.id.ris3);
		answerButtons[3] = (Button) v.findViewById(R.id.ris4);
		resultView = (TextView) v.findViewById(R.id.risultato);
		MyApp.applyTextSize(resultView, questionText);
		resultView.setText(getHintText());
		// Example: draws 2, 0, 3, 1 put answer 0 on the second button. chosenOrder becomes [2, 0,
		// 3, 1, 2] and correctIndex is 2.
		if (chosenOrder.size() == 0) {
			final RandomChoice draw = new RandomChoice(4);
			for (int i = 0; i < 4; i++) {
				int r = draw.draw();
				chosenOrder.add(r);
				if (r == 0)
					correctIndex = i + 1;
			}
			chosenOrder.add(correctIndex);
		} else {
			correctIndex = (Integer) chosenOrder.get(4);
			// A posted task adds the marks for earlier taps after this view has been returned.
			scheduleReveal(v);
		}
		questionText.setText(Html.fromHtml(question));
		MenuClickListener.attachListener(questionText,
				new MenuClickListener(this));
		setAnswers(context, answers);
		// A restored quiz that was already solved shows the result text straight away.
		if (isQuizComplete())
			showResult(true);
		return v;
	}

	@Override
	public String getViewText(View view) {
		final StringBuilder b = new StringBuilder();
		// Answers follow button order. For example, "a;b;c;d" with order [2,0,3,1] gives "c, a, d,
		// b." after the question text.
		final String[] items = answers.split(";");
		b.append(getQuestionText(view));
		for (int i = 0; i < 4; i++) {
			b.append(items[(Integer)chosenOrder.get(i)]);
			if (i < 3)
				b.append(", ");
			else
				b.append(".");
		}
		return b.toString();
	}

	public void setAnswers(Context context, String answers) {
		String[] items = answers.split(";");
		for (int i = 0; i < 4; i++) {
			int ia = (Integer) chosenOrder.get(i);
			answerButtons[i].setText(items[ia]);
			answerButtons[i].setOnClickListener(this);
			// Ids 1-4 replace the layout ids, to match the ids stored in chosenOrder and
			// correctIndex; the buttons were looked up by layout id first.
			answerButtons[i].setId(i + 1);
			MyApp.applyTextSize(answerButtons[i]);
		}
	}

	protected abstract String getQuestionText(View view);

	private boolean isQuizComplete() {
		int i = chosenOrder.size();
		return i < 6 ? false : ((Integer) chosenOrder.get(i - 1)) == correctIndex;
	}

	protected String getCorrectAnswer() {
		// Returns the text of the button named by the last entry. That is the latest tap, or the
		// correct button from slot 4 when no tap is recorded.
		Button button = answerButtons[((Integer) chosenOrder
				.get(chosenOrder.size() - 1)) - 1];
		return button.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored once the quiz is solved, or on a button that already carries a mark as
		// its tag.
		if (isQuizComplete() || v.getTag() != null) {
			return;
		}
		chosenOrder.add(v.getId());
		showResult(isQuizComplete());
		addMark(v, true);
	}

	private void showResult(boolean correct) {
		if (correct)
			resultView.setText(Html.fromHtml(getResultText()));
		else
			resultView.setText(Html.fromHtml("Non " + "\u00e8 \""
					+ getCorrectAnswer() + "\", riprova!"));
	}

	public void addMark(View v, boolean animation) {
		ImageView im = createMarkImage(v);
		FrameLayout.LayoutParams params = markLayoutParams(v, im);
		answerContainer.addView(im, params);
		if (animation)
			im.startAnimation(slideAnim);
	}

	private ImageView createMarkImage(View v) {
		int resId = v.getId() == correctIndex ? R.drawable.domanda_v
				: R.drawable.domanda_x;
		ImageView im = new ImageView(v.getContext());
		im.setImageResource(resId);
		// The tag marks the button as answered, which onClick checks.
		v.setTag(im);
		return im;
	}

	private FrameLayout.LayoutParams markLayoutParams(View v, ImageView im) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centres the mark over the button. A button at left 100, 200 wide, with a 40-pixel
		// drawable gets a left margin of 100 + 80 = 180. The top margin is the top of the button's
		// parent.
		int left = (v.getWidth() / 2)
				- (im.getDrawable().getIntrinsicWidth() / 2);
		params.setMargins(v.getLeft() + left, ((ViewGroup) v.getParent())
				.getTop(), 0, 0);
		params.gravity = Gravity.TOP;
		return params;
	}

	/**
	 * Adds an unanimated mark for each tap stored from slot 5 onward.
	 */
	Runnable revealTask = new RevealWrongAnswersTask(this);

	private void scheduleReveal(View v) {
		new Handler().post(revealTask);
	}

	@Override
	public void saveState(Bundle state) {
		// Saves the same list instance that the item keeps changing.
		state.putIntegerArrayList(orderKey, chosenOrder);
	}
}
