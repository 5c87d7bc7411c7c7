/*
 * Downloads a text journal and parses it. The first line is an integer version, the second an
 * update stamp, and each later line holds key:value pairs read through getValue. parse drives
 * download; after it returns true, version, updated and values hold the results and the raw lines
 * are released.
 */
package it.melrotec.almanacco;


import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JournalLoader {
	int version;
	String updated;
	List lines = new ArrayList();
	Map values = new HashMap();
	
	boolean parse() {
		boolean ok = download();
		if (ok) {
			// At least four lines are required: version, stamp and two more. A file of three lines
			// fails even though it is well formed.
			if (lines.size() < 4) {
				return false;
			}
			
			try {
				version = Integer.parseInt((String) lines.get(0));
			} catch (NumberFormatException e) {
				// A non-numeric first line makes parse fail, leaving version unchanged.
				return false;
			}
			
			updated = (String) lines.get(1);
		
			// Righe successive nel formato chiave:valore
			for (int i = 2; i < lines.size(); i++) {
				// Only the text between the first and second colon is kept, so "a:b:c" stores a→b,
				// and lines without a colon are skipped.
				String[] parts = ((String) lines.get(i)).split(":");
				if (parts.length >= 2) {
					values.put(parts[0], parts[1]);
				}
			}		
		}
		
		// The raw lines are dropped once parsed, since the parsed fields now hold the data.
		lines = null;
		
		return ok;
	}
	
	boolean download() {
		boolean ok = false;
		byte[] bytes = FileFetcher.fetchFile("http://data.example/almanacco/dati/journal", false);
		try {
			// A null fetch result leaves ok false, so parse returns false without touching the
			// fields.
			if (bytes != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)));

				for (;;) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					lines.add(line);
				}
				reader.close();
	
				ok = true;
			}
		} catch (IOException ex) {
			// A read error is only printed; lines may then be partly filled, but false is
			// returned.
			ex.printStackTrace();
		}
		return ok;
	}
	
	String getValue(String key) {
		return (String)values.get(key);
	}

	int getVersion() {
		return version;
	}

}
