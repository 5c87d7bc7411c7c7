package it.melrotec.almanacco;

import com.sun.net.httpserver.HttpServer;

import dataserver.DataServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Runs the data-server stand-in over a copy of its sample folder, reached through the JVM's proxy
 * setting; the sample days 1215, 1216 and 1217 are served under the given days.
 */
class TestServer {
	static final Path SAMPLE = Paths.get("stubs/dataserver/sample");
	final File folder;
	final HttpServer server;

	TestServer(int version, Calendar firstDay, int days) throws IOException {
		folder = Files.createTempDirectory("almanacco").toFile();
		try (Stream<Path> files = Files.walk(SAMPLE)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = folder.toPath().resolve(SAMPLE.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else if (!p.getParent().endsWith("dati"))
					Files.copy(p, target);
			}
		}
		Calendar day = (Calendar)firstDay.clone();
		for (int i = 0; i < days; i++) {
			writeDay(1215 + i % 3, day);
			day.add(Calendar.DATE, 1);
		}
		server = DataServer.start(folder, 0, version);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Serves the sample days as yesterday, today and tomorrow. */
	static TestServer aroundToday() throws IOException {
		Calendar yesterday = MyApp.midnightToday();
		yesterday.add(Calendar.DATE, -1);
		return new TestServer(1, yesterday, 3);
	}

	/** Writes the sample day's rows as the given day's file, its day column rewritten. */
	File writeDay(int sampleDay, Calendar day) throws IOException {
		String key = new SimpleDateFormat("MMdd").format(day.getTime());
		StringBuilder rows = new StringBuilder();
		for (String line : Files.readAllLines(SAMPLE.resolve("almanacco/dati/" + sampleDay), StandardCharsets.UTF_8)) {
			String[] cols = line.split("\t", -1);
			cols[2] = key;
			rows.append(String.join("\t", cols)).append('\n');
		}
		File file = new File(folder, "almanacco/dati/" + key);
		Files.write(file.toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	void stop() throws IOException {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		try (Stream<Path> files = Files.walk(folder.toPath())) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	/** Shows the main screen's page at the position and waits for its list. */
	static DayListFragment page(MainActivity main, int position) throws InterruptedException {
		main.pager.setCurrentItem(position);
		DayListFragment page = (DayListFragment)main.pagerAdapter.instantiateItem(main.pager, position);
		waitFor(() -> page.adapter != null);
		return page;
	}

	/** The texts a page's row shows. */
	static String rowText(DayListFragment page, int row) {
		StringBuilder texts = new StringBuilder();
		appendTexts(page.adapter.getView(row, null, page.getListView()), texts);
		return texts.toString();
	}

	private static void appendTexts(View view, StringBuilder texts) {
		if (view instanceof TextView)
			texts.append(((TextView)view).getText()).append('\n');
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
				appendTexts(((ViewGroup)view).getChildAt(i), texts);
	}

	/** Scrolls the page to the first row of an item of the class (and category, unless 0) and returns its view. */
	static View showRow(DayListFragment page, Class<?> type, int category) {
		int row = 0;
		while (page.entries.get(row).getClass() != type || category != 0 && ((FeedItem)page.entries.get(row)).category != category)
			row++;
		page.getListView().setSelection(row);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		return page.getListView().getChildAt(row - page.getListView().getFirstVisiblePosition());
	}

	/** Runs the main looper until the condition holds, while background loads go on. */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
