/*
 * Static helpers over one SQLite database opened through DataBaseHelper. initDB must run first,
 * because every query reads the shared rdb, wdb or myDbHelper fields; closeDB releases them and
 * sets them back to null so that a later initDB reopens. Read methods run raw queries and walk the
 * cursor by column position to fill ViewModel lists, a Quiz or a string, and the two update
 * methods write single columns of the wordbook table through wdb. Most methods catch exceptions,
 * log them and return what they had built, so callers get an empty list, null or a blank value
 * instead of an error.
 */
package dortevia.lyric.com.myapplication.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dortevia.lyric.com.myapplication.adapter.ViewModel;
import dortevia.lyric.com.myapplication.quiz.Quiz;

import java.util.ArrayList;

public class DatabaseAccessor {
	/**
	 * These handles are null until initDB runs and again after closeDB, so a query made outside
	 * that window throws a NullPointerException, which most query methods catch and log.
	 */
	public static SQLiteDatabase rdb, wdb;
	public static DataBaseHelper myDbHelper;

	public static final synchronized void initDB(Context context)
			throws Exception {

		// myDbHelper doubles as the opened flag, so a second call does nothing, and synchronized
		// keeps two threads from both building a helper.
		if (myDbHelper == null) {
			myDbHelper = new DataBaseHelper(context);
			myDbHelper.openDataBase();
			rdb = myDbHelper.getReadableDatabase();
			wdb = myDbHelper.getWritableDatabase();
		}
	}





	public  static final synchronized void closeDB() {
		if (myDbHelper != null) {
			myDbHelper.close();
			rdb.close();
			wdb.close();
			// Resetting all three fields lets a later initDB pass its null check and build a fresh
			// helper.
			myDbHelper = null;
			rdb = null;
			wdb = null;
		}
	}

	public static ArrayList<ViewModel> getAllWords(int typeId) {

		ArrayList<ViewModel> arrayList = new ArrayList<ViewModel>();

		try {

			Log.e("tarikul typeId",""+typeId);

			// typeId is quoted into the SQL text, so the type column is compared with it as a
			// string, and rows come back sorted by desshort.
			Cursor c = rdb.rawQuery("SELECT * FROM anatomy WHERE type='"+typeId+"' ORDER BY desshort ", null);

			while (c.moveToNext()) {

				// Column 0 must parse as an int; a non-numeric value throws out of the loop into
				// the catch, and the rows added before it are still returned.
				ViewModel mm = new ViewModel(Integer.parseInt(c.getString(0)),c.getString(3),c.getString(2));
				arrayList.add(mm);
			}

			c.close();

		} catch (Exception e) {
			Log.e("tarikul", e.getMessage());
			e.printStackTrace();
		}

		return arrayList;
	}


	public static ArrayList<ViewModel> getMainMenu(int value){
		ArrayList<ViewModel> model_list = new ArrayList<ViewModel>();
		try {

			Cursor c;

			// A value of 0 selects the first 12 rows of main_men; any other value uses LIMIT
			// 12,20, which skips 12 rows and returns up to the next 20. Unlike getAllWords, the id
			// here comes from column 1.
			if(value==0){
				c = rdb.rawQuery("SELECT * FROM main_men LIMIT 0,12", null);
			}else {
				c = rdb.rawQuery("SELECT * FROM main_men LIMIT 12,20", null);
			}

			while (c.moveToNext()) {

				ViewModel mm = new ViewModel(Integer.parseInt(c.getString(1)),c.getString(3),c.getString(2));

				model_list.add(mm);
			}

			c.close();

		} catch (Exception e) {
			Log.e("tarikul", e.getMessage());
			e.printStackTrace();
		}

		return model_list;
	}



	public static ArrayList<ViewModel> getBookMarkWords () {

		ArrayList<ViewModel> arrayList = new ArrayList<ViewModel>();
		try {
			Cursor c = rdb.rawQuery("SELECT * FROM wordbook WHERE bookmark=1" , null);

			while (c.moveToNext()) {
				c.getString(0);
				c.getString(1);
				c.getString(2);
			}
			c.close();
		}
		catch (Exception e) {
			Log.e("Exception", ""+e);
			e.printStackTrace();

		}

		return arrayList;
	}


	public static ArrayList<ViewModel> getAllWordInValue(){
		ArrayList<ViewModel> arrayList  = new ArrayList<ViewModel>();

		try{
			// Each dictorionary row is paired with the dictorionary_result2 row whose ID equals
			// its value column.
			Cursor c = rdb.rawQuery("SELECT * FROM dictorionary,dictorionary_result2 WHERE dictorionary.value=dictorionary_result2.ID", null);

			while (c.moveToNext()){
				c.getString(0);
				c.getString(1);
				c.getString(2);
				c.getString(3);
				c.getString(4);
			}

			c.close();

		} catch (Exception e){
			Log.e("Exception", ""+e);
			e.printStackTrace();
		}
		return  arrayList;
	}



	//get single value

	public  static ViewModel getSingleValue(String id){
		// This parse acts only as a check: it sits outside the try, so a non-numeric id throws
		// NumberFormatException to the caller before any query runs.
		Integer.parseInt(id);
		ViewModel vm=null;

		try{

			Cursor c = rdb.rawQuery("SELECT * FROM wordbook WHERE wordbook.id=" + id, null);

			while (c.moveToNext()) {
				c.getString(0);
				c.getString(1);
				c.getString(2);
				int bookmark 		= c.getInt(3);
				c.getString(4);

				Log.e("tarikul======", "Db " + bookmark);
				Log.e("tarikul ==", "Working");
			}
			c.close();

		}
		catch (Exception e) {

			Log.e("Exception", ""+e);
			e.printStackTrace();

		}

		return vm;
	}



	public static void updateBookMark(String idd , int bookId){

		try {

			ContentValues cv = new ContentValues();
			cv.put("bookmark", bookId);

			// The where clause is built by appending idd to "id = ", and the returned count of
			// changed rows is ignored, so an id that matches nothing changes nothing and reports
			// nothing.
			wdb.update("wordbook", cv, "id = " + idd, null);
		}
		catch (Exception e){
			Log.e("tarikul", "exception+ "+e.getMessage());
			e.printStackTrace();
		}

	}

	public static void updateNote(String idd , String notes ){

		try {

			ContentValues cv = new ContentValues();
			cv.put("note", notes);

			wdb.update("wordbook", cv, "id = " + idd, null);


			Log.e("tarikul" , "note Update  " +notes);


		}

		catch (Exception e){

			e.printStackTrace();
		}
		Log.e("tarikul" , "Note updated successfully");
	}


	//get min ID
	public static int getMinId(String quiz_id) {
		String id = null;
		try {
			SQLiteDatabase db = myDbHelper.getReadableDatabase();
			// Ascending order with LIMIT 1 yields the lowest _id among this quiz's questions, and
			// quiz_id is passed as a bound argument rather than spliced into the text.
			Cursor cMin = db.rawQuery("SELECT " + "_id" + " FROM "
					+ "questions" + "\nWHERE _quizid=?"
					+ "\nORDER BY _id ASC\nLIMIT 1", new String[]{quiz_id});
			if (cMin != null) {
				while (cMin.moveToNext()) {
					id = cMin.getString(0);
				}
				cMin.close();
			}
		} catch (Exception e) {
			Log.e("tarikul"," Error "+e.getMessage());
			e.printStackTrace();
		}
		// If no row matches or the query fails, id stays null and parseInt throws
		// NumberFormatException to the caller.
		return Integer.parseInt(id);
	}


	//get max ID
	public static int getMaxId(String quiz_id) {
		String id = null;
		try {
			SQLiteDatabase db = myDbHelper.getReadableDatabase();
			// Same as getMinId but in descending order, giving the highest _id. A quiz with no
			// questions likewise leaves id null, so parseInt throws.
			Cursor cMax = db.rawQuery("SELECT " + "_id" + " FROM "
					+ "questions" + "\nWHERE _quizid=?"
					+ "\nORDER BY _id DESC \nLIMIT 1", new String[]{quiz_id});
			 if (cMax != null) {
				while (cMax.moveToNext()) {
					id = cMax.getString(0);
				}
				cMax.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Integer.parseInt(id);
	}



	public static Quiz getQuizOption(int qid) {
		Quiz quiz = new Quiz();
		try {
			SQLiteDatabase db = myDbHelper.getReadableDatabase();
			// If several rows match, the loop leaves the last one's values in quiz; if none match,
			// the empty Quiz built above is returned.
			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ "questions" + "\nWHERE _id='" + qid
					+ "'", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					quiz.setId( cursor.getString(1));
					quiz.setQuestion(cursor.getString(3));
					quiz.setAnswer(cursor.getString(4));
					quiz.setOption1(cursor.getString(4));
					quiz.setOption2(cursor.getString(5));
					quiz.setOption3(cursor.getString(6));
					quiz.setOption4(cursor.getString(7));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return quiz;
	}



	/**
	 * Returns one column, chosen by position, of the question row whose _id is qid; with no
	 * matching row, str stays "".
	 */
	public static String getQuizOption2(int qid, int columnIndex) {
		String str = "";
		try {
			SQLiteDatabase db = myDbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ "questions" + "\nWHERE _id='" + qid
					+ "'", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// An out-of-range columnIndex throws inside the try, so the exception is logged
					// and "" is returned.
					str = cursor.getString(columnIndex);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

}
