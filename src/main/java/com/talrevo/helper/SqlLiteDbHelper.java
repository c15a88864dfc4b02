/*
 * Copies a prebuilt SQLite file from the assets into the database folder, then reads tables back
 * as JSON array strings, one object per row mapping column names to string values. Read methods
 * open the database through SQLiteOpenHelper and close it after reading the rows. getData and
 * getFav also decrypt columns 1 to 3 with an AES key given as Base64. Fields such as cipher, Str
 * and recipeCounter are rewritten by each call, so calls on one instance share them.
 */
package com.talrevo.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqlLiteDbHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	public static String DB_PATH = "";
	/**
	 * Built anew in getData and getFav; doFinal returns it to its initialised state, so one init
	 * serves every encrypted cell of that call.
	 */
	public Cipher cipher;
	public String Str;
	public String decryptedValue;


	private static String DB_NAME = "rajrecipe.sqlite";
	public SQLiteDatabase myDataBase;
	public Context myContext;
	/**
	 * Reset to 1 by getAllValueCategory and getAllValueRecipe and written out as "no"; getData and
	 * getFav add to it without resetting it.
	 */
	public int recipeCounter=1;
	public byte encryptedBytes[];
	public byte decryptedBytes[];
	public SqlLiteDbHelper(Context context) {
		super(context, DB_NAME, null, 1);

		// DB_PATH is static, so each new helper rewrites it. Example: if getDatabasePath gives
		// /data/data/pkg/databases/rajrecipe.sqlite, DB_PATH becomes /data/data/pkg/databases/
		// with the trailing slash that DB_PATH + DB_NAME needs.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		myContext = context;
	}

	/**
	 * Copies the bundled database from the assets into the database folder
	 * if it isn't there yet.
	 * */
	public void CopyDataBaseFromAsset() throws IOException {

		// Only the file's presence is tested, so once any file exists at that path the asset is
		// never copied again.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			// Path of the database file
			String outFileName = DB_PATH + DB_NAME;

			// Open the database file as the output stream
			File folder = new File(DB_PATH);
			if (!folder.exists()) {
				folder.mkdir();
			}
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
	}

	/**
	 * Returns the second column (index 1) of every row of category in table order; an empty table
	 * yields an empty list.
	 */
	public List<String> Getcategory() {
		SQLiteDatabase db = this.getReadableDatabase();
		List<String> category = new ArrayList<String>();

		try {
			String sql = "select * from category";
			Cursor rs = db.rawQuery(sql, null);

			if (rs == null) {
				// do nothing
			} else {
				if (rs.moveToFirst()) {
					do {

						category.add(rs.getString(1));

					} while (rs.moveToNext());
				}
				rs.close();
				db.close();
				rs = null;
			}
		} catch (SQLException mSQLException) {
			throw mSQLException;
		} finally {
			db = null;
		}

		return category;
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public final boolean checkDataBase() {

		String myPath = DB_PATH + DB_NAME;
		File dbfile = new File(myPath);
		if (dbfile.exists() == true) {

			return true;
		}
		return false;

	}

	/**
	 * Rows come with the highest _id first, so the table needs an _id column. Example: a table
	 * with _id 1 and 2 yields an array whose first object has "_id":"2"; an empty table yields
	 * "[]".
	 */
	public String getAllValueFromTable(String tableName) {
		SQLiteDatabase sdb = this.getReadableDatabase();
		String sqlSelctQuery = "SELECT * from " + tableName + " order by "	+ "_id desc";
		Cursor cursor = sdb.rawQuery(sqlSelctQuery, null);

		JSONArray resultSet = new JSONArray();
		if (cursor.moveToFirst()) {
			do {
				JSONObject resultSetObject = new JSONObject();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String columnName = cursor.getColumnName(i);
					String valueString = cursor.getString(i);
					try {
						// A SQL NULL comes back from getString as null, and put with a null value
						// removes the key, so NULL columns are missing from the object.
						resultSetObject.put(columnName, valueString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				resultSet.put(resultSetObject);
			} while (cursor.moveToNext());
		}
		cursor.close();
		sdb.close();
		return resultSet.toString();

	}

	/**
	 * asc_desc is appended after the ORDER BY column, so it has to be asc, desc or empty. Example:
	 * categories Dal and Sweets with asc give no 1 and no 2 in that order, each beside its
	 * category value.
	 */
	public String getAllValueCategory(String Str, String asc_desc) {
		String sqlSelctQuery = "SELECT distinct(category) FROM recipe order by "
				+ "category " + asc_desc;

		SQLiteDatabase sdb = this.getReadableDatabase();
		Cursor cursor = sdb.rawQuery(sqlSelctQuery, null);

		JSONArray resultSet = new JSONArray();
		recipeCounter=1;
		if (cursor.moveToFirst()) {
			do {
				JSONObject resultSetObject = new JSONObject();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String columnName = cursor.getColumnName(i);
					String valueString = cursor.getString(i);
					try {
						// "no" numbers the rows from 1 on each call.
						resultSetObject.put("no", recipeCounter);
						resultSetObject.put(columnName, valueString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				resultSet.put(resultSetObject);
				recipeCounter=recipeCounter+1;
			} while (cursor.moveToNext());
		}
		cursor.close();
		sdb.close();

		return resultSet.toString();

	}

	/**
	 * Same numbering as getAllValueCategory, but over all recipe columns, sorted by name in the
	 * asc_desc direction.
	 */
	public String getAllValueRecipe(String Str,String asc_desc) {
		String sqlSelctQuery = "SELECT * FROM recipe order by name " + asc_desc;

		SQLiteDatabase sdb = this.getReadableDatabase();
		Cursor cursor = sdb.rawQuery(sqlSelctQuery, null);

		JSONArray resultSet = new JSONArray();
		recipeCounter=1;
		if (cursor.moveToFirst()) {
			do {
				JSONObject resultSetObject = new JSONObject();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					String columnName = cursor.getColumnName(i);
					String valueString = cursor.getString(i);
					try {
						resultSetObject.put("no", recipeCounter);
						resultSetObject.put(columnName, valueString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				resultSet.put(resultSetObject);
				recipeCounter=recipeCounter+1;
			} while (cursor.moveToNext());
		}
		cursor.close();
		sdb.close();

		return resultSet.toString();

	}

	public void openDataBase() {

		// Opens the file directly rather than through the helper, creating an empty database if
		// the file is missing; NO_LOCALIZED_COLLATORS skips setting up the locale collator. The
		// handle stays in myDataBase.
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.CREATE_IF_NECESSARY
						| SQLiteDatabase.OPEN_READWRITE
						| SQLiteDatabase.NO_LOCALIZED_COLLATORS);

	}

	/**
	 * Left empty because the tables come from the copied asset file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Removes the database file; a fresh copy comes only from a later CopyDataBaseFromAsset
		// call, which then finds no file.
		myContext.deleteDatabase(DB_NAME);
	}

	public long Insert(String name, ContentValues values) {

		SQLiteDatabase db = this.getReadableDatabase();
		try {
			// insert reports most errors by returning -1 rather than throwing, so callers have to
			// check for -1 as well as rely on the catch below.
			long result = db.insert(name, null, values);
			db.close();
			return result;
		} catch (SQLException mSQLException) {
			Debug.e("SQLITE", "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		} finally {
			db = null;
		}

	}

	public String getData(String key, String tablename) {
		try {
			// The decoded key length picks AES-128, -192 or -256, so the key must decode to 16, 24
			// or 32 bytes or init throws.
			byte[] encryptionKey = Base64.decode(key,Base64.DEFAULT);
			SecretKeySpec key1 = new SecretKeySpec(encryptionKey, 0,
					encryptionKey.length, "AES");
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key1, cipher.getParameters());
			SQLiteDatabase db = this.getReadableDatabase();

			JSONArray resultSet = new JSONArray();
			try {
				String sql = "select * from " + tablename;

				Cursor rs = db.rawQuery(sql, null);

				if (rs == null) {
					return null;
				} else {
					if (rs.moveToFirst()) {
						do {
							JSONObject resultSetObject = new JSONObject();
							for (int i = 0; i < rs.getColumnCount(); i++) {

								try {

									// columns 1 to 3 hold Base64 encoded, encrypted text
									if (i > 0 && i <= 3) {
										Str = rs.getString(i);
										Debug.e("Value of Str: ", Str);
										encryptedBytes = Base64.decode(Str, Base64.DEFAULT);
										// A wrong key or a cell that is not valid ciphertext makes
										// doFinal throw; the outer catch rethrows it, so the whole
										// call fails instead of skipping the cell.
										decryptedBytes = cipher.doFinal(encryptedBytes);
										decryptedValue = new String(decryptedBytes);
										resultSetObject.put(rs.getColumnName(i),decryptedValue);

									} else {
										resultSetObject.put(rs.getColumnName(i),rs.getString(i));

									}

								} catch (JSONException e) {
									e.printStackTrace();

								}

							}
							resultSet.put(resultSetObject);
							recipeCounter=recipeCounter+1;
						} while (rs.moveToNext());
					}
					rs.close();
					db.close();
					rs = null;
				}
			} catch (SQLException mSQLException) {
				throw mSQLException;
			} finally {
				db = null;
			}

			return resultSet.toString();
		} catch (Throwable t) {
			// Catching Throwable gathers the checked crypto exceptions from Cipher and rethrows
			// them unchanged through sneakyThrow, so the method needs no throws clause.
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Same decryption as getData, limited to rows whose is_favourite is 1, so the table must have
	 * that column.
	 */
	public String getFav(String key, String tablename) {
		try {
			byte[] encryptionKey = Base64.decode(key,Base64.DEFAULT);
			SecretKeySpec key1 = new SecretKeySpec(encryptionKey, 0,
					encryptionKey.length, "AES");
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, key1, cipher.getParameters());
			SQLiteDatabase db = this.getReadableDatabase();

			JSONArray resultSet = new JSONArray();
			try {
				String sql = "select * from " + tablename+" where is_favourite = 1";

				Cursor rs = db.rawQuery(sql, null);

				if (rs == null) {
					return null;
				} else {
					if (rs.moveToFirst()) {
						do {
							JSONObject resultSetObject = new JSONObject();
							for (int i = 0; i < rs.getColumnCount(); i++) {

								try {

									// columns 1 to 3 hold Base64 encoded, encrypted text
									if (i > 0 && i <= 3) {
										Str = rs.getString(i);
										Debug.e("Value of Str: ", Str);
										encryptedBytes = Base64.decode(Str, Base64.DEFAULT);
										decryptedBytes = cipher.doFinal(encryptedBytes);
										decryptedValue = new String(decryptedBytes);
										resultSetObject.put(rs.getColumnName(i),decryptedValue);

									} else {
										resultSetObject.put(rs.getColumnName(i),rs.getString(i));

									}

								} catch (JSONException e) {
									e.printStackTrace();

								}

							}
							resultSet.put(resultSetObject);
							recipeCounter=recipeCounter+1;
						} while (rs.moveToNext());
					}
					rs.close();
					db.close();
					rs = null;
				}
			} catch (SQLException mSQLException) {
				throw mSQLException;
			} finally {
				db = null;
			}

			return resultSet.toString();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public void update(ContentValues values, String tablename, String key, String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			// The key column name is placed in the SQL text and id is bound as the argument;
			// String.valueOf turns a null id into the text "null", which is then what gets
			// matched.
			db.update(tablename, values, key + " =? ", new String[]{String.valueOf(id)});
			db.close();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		} finally {
			db = null;
		}

	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased and never checked, so thrown leaves exactly as it came; the
		// RuntimeException return type only lets callers write throw sneakyThrow(t), and nothing
		// is ever returned.
		throw (T) thrown;
	}

}
