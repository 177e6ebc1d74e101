/*
 * Builds the app's SQLite database the first time it is opened, by running each non-blank line of
 * the asset script as one statement, and hands out writable handles through openDataBase. The
 * version is fixed at 1 and onUpgrade does nothing. As a result, a changed script is not rerun on
 * a database that already exists.
 */
package dortevia.lyric.com.myapplication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's database, created on first use from the SQL statements in assets/anatomy.sql.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "anatomy.db";
	private static final String DB_SQL = "anatomy.sql";
	private final Context context;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	public SQLiteDatabase openDataBase() {
		// The first call on a device with no database file runs onCreate before returning.
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One statement a line; SQLiteOpenHelper runs this in a transaction.
		try (InputStream in = context.getAssets().open(DB_SQL); Scanner scanner = new Scanner(in, "UTF-8")) {
			while (scanner.hasNextLine()) {
				// Lines are trimmed and blank ones skipped, so a statement split over two lines
				// would reach execSQL in halves.
				String statement = scanner.nextLine().trim();
				if (!statement.isEmpty()) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + DB_SQL, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
