/*
 * Tests SqlLiteDbHelper against the database it installs for the Robolectric application:
 * installing and opening, listing categories, JSON dumps of tables, insert and update, and
 * decrypting recipe text. Helpers build recipe rows whose ingredients, method and tips are
 * AES-encrypted with a fixed 16-byte key and Base64-encoded. That lets getData and getFav be
 * checked against the plain text when given the same key in Base64. The assertions rely on each
 * test starting with an empty recipe table and the four shipped categories.
 */
package com.talrevo.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlLiteDbHelperTest {

	/**
	 * Sixteen UTF-8 bytes, so AES runs with a 128-bit key.
	 */
	private static final byte[] KEY = "test-key-16bytes".getBytes(StandardCharsets.UTF_8);
	/**
	 * getData and getFav take the key in this Base64 form.
	 */
	private static final String KEY_BASE64 = Base64.getEncoder().encodeToString(KEY);

	private final RRApplication app = (RRApplication) RuntimeEnvironment.getApplication();
	private final SqlLiteDbHelper helper = new SqlLiteDbHelper(app);

	private static String encrypt(String text) throws Exception {
		// "AES" alone selects the provider's default mode and padding, which uses no IV. The same
		// text therefore always gives the same ciphertext, and the check of the raw tips column
		// depends on that.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Returns the id that Insert gives the new row; name and category are stored in clear, and the
	 * sorting tests read them back.
	 */
	private long insert(String name, String category) throws Exception {
		ContentValues values = new ContentValues();
		values.put("ingredients", encrypt(name + " ingredients"));
		values.put("method", encrypt(name + " method"));
		values.put("tips", encrypt(name + " tips"));
		values.put("name", name);
		values.put("category", category);
		return helper.Insert("recipe", values);
	}

	private void markFavourite(long id) {
		ContentValues values = new ContentValues();
		values.put("is_favourite", 1);
		// Matches the row by its _id column, with the id passed as a string.
		helper.update(values, "recipe", "_id", String.valueOf(id));
	}

	/**
	 * Flattens a JSON array of rows to "no:value" pairs joined by spaces, for example "1:Breakfast
	 * 2:Dessert"; every row must carry a "no" field or getString throws.
	 */
	private static String column(String json, String column) throws Exception {
		JSONArray rows = new JSONArray(json);
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			values.append(rows.getJSONObject(i).getString("no")).append(':')
					.append(rows.getJSONObject(i).getString(column)).append(' ');
		}
		return values.toString().trim();
	}

	@Test
	public void startInstallsTheDatabaseOnceAndOpenDataBaseOpensIt() throws Exception {
		// The database already exists before any helper call copies it, so it was installed when
		// the app started.
		assertTrue(helper.checkDataBase());

		ContentValues renamed = new ContentValues();
		renamed.put("name", "Brunch");
		helper.update(renamed, "category", "_id", "1");
		// A second copy must leave the existing database alone, so the renamed first category
		// survives.
		helper.CopyDataBaseFromAsset();
		assertEquals("Brunch", helper.Getcategory().get(0));

		helper.openDataBase();
		// The opened handle points at "rajrecipe.sqlite" in the app's database folder.
		assertEquals(app.getDatabasePath("rajrecipe.sqlite").getPath(), helper.myDataBase.getPath());
		assertEquals(4, android.database.DatabaseUtils.queryNumEntries(helper.myDataBase, "category"));
		// Closed here because openDataBase leaves its handle open.
		helper.myDataBase.close();
	}

	@Test
	public void getcategoryListsTheShippedCategories() {
		assertEquals(Arrays.asList("Breakfast", "Main course", "Dessert", "Drinks"), helper.Getcategory());
		helper.getWritableDatabase().delete("category", null, null);
		// An empty table gives an empty list, not null.
		assertEquals(Arrays.asList(), helper.Getcategory());
	}

	@Test
	public void getAllValueFromTableGivesEveryRowHighestIdFirst() throws Exception {
		// An empty table gives the text of an empty JSON array.
		assertEquals("[]", helper.getAllValueFromTable("recipe"));
		insert("Pancakes", "Breakfast");
		insert("Lemonade", "Drinks");
		JSONArray rows = new JSONArray(helper.getAllValueFromTable("recipe"));
		assertEquals(2, rows.length());
		JSONObject top = rows.getJSONObject(0);
		assertEquals("2", top.getString("_id"));
		assertEquals("Lemonade", top.getString("name"));
		// getAllValueFromTable returns the tips column still encrypted, equal to a fresh
		// encryption of the same text.
		assertEquals(encrypt("Lemonade tips"), top.getString("tips"));
		assertEquals("1", rows.getJSONObject(1).getString("_id"));
	}

	@Test
	public void getAllValueCategoryListsDistinctCategoriesNumberedFromOneEachCall() throws Exception {
		insert("Apple pie", "Dessert");
		insert("Pancakes", "Breakfast");
		insert("Ice cream", "Dessert");
		// Dessert is stored twice but listed once, and "no" restarts at 1 for each call: ascending
		// gives 1:Breakfast, descending gives 1:Dessert.
		assertEquals("1:Breakfast 2:Dessert", column(helper.getAllValueCategory("", "asc"), "category"));
		assertEquals("1:Dessert 2:Breakfast", column(helper.getAllValueCategory("", "desc"), "category"));
	}

	@Test
	public void getAllValueRecipeListsRecipesByNameNumberedFromOneEachCall() throws Exception {
		insert("Pancakes", "Breakfast");
		insert("Apple pie", "Dessert");
		insert("Lemonade", "Drinks");
		assertEquals("1:Apple pie 2:Lemonade 3:Pancakes", column(helper.getAllValueRecipe("", "asc"), "name"));
		assertEquals("1:Pancakes 2:Lemonade 3:Apple pie", column(helper.getAllValueRecipe("", "desc"), "name"));
	}

	@Test
	public void insertGivesTheNewIdAndUpdateChangesOnlyThatRow() throws Exception {
		long pancakes = insert("Pancakes", "Breakfast");
		long lemonade = insert("Lemonade", "Drinks");
		markFavourite(pancakes);
		JSONArray rows = new JSONArray(helper.getAllValueFromTable("recipe"));
		// Lemonade was inserted second, has the higher id and so comes first.
		assertEquals(String.valueOf(lemonade), rows.getJSONObject(0).getString("_id"));
		assertEquals("0", rows.getJSONObject(0).getString("is_favourite"));
		assertEquals(String.valueOf(pancakes), rows.getJSONObject(1).getString("_id"));
		assertEquals("1", rows.getJSONObject(1).getString("is_favourite"));
	}

	@Test
	public void getDataDecryptsTheTextColumnsAndRefusesAWrongKey() throws Exception {
		assertEquals("[]", helper.getData(KEY_BASE64, "recipe"));
		insert("Pancakes", "Breakfast");
		insert("Lemonade", "Drinks");
		JSONArray rows = new JSONArray(helper.getData(KEY_BASE64, "recipe"));
		assertEquals(2, rows.length());
		// getData keeps ascending id order here, so Lemonade is at index 1, unlike
		// getAllValueFromTable, which puts the highest id first.
		JSONObject lemonade = rows.getJSONObject(1);
		assertEquals("Lemonade ingredients", lemonade.getString("ingredients"));
		assertEquals("Lemonade method", lemonade.getString("method"));
		assertEquals("Lemonade tips", lemonade.getString("tips"));
		assertEquals("Lemonade", lemonade.getString("name"));
		assertEquals("Drinks", lemonade.getString("category"));

		String wrongKey = Base64.getEncoder().encodeToString("another-key-16by".getBytes(StandardCharsets.UTF_8));
		// Decrypting with another key must throw a GeneralSecurityException, such as a padding
		// failure, rather than return garbled text.
		assertThrows(GeneralSecurityException.class, () -> helper.getData(wrongKey, "recipe"));
	}

	@Test
	public void getFavGivesOnlyTheFavouritesDecrypted() throws Exception {
		insert("Pancakes", "Breakfast");
		// A recipe not marked favourite gives an empty array.
		assertEquals("[]", helper.getFav(KEY_BASE64, "recipe"));
		long lemonade = insert("Lemonade", "Drinks");
		markFavourite(lemonade);
		JSONArray rows = new JSONArray(helper.getFav(KEY_BASE64, "recipe"));
		assertEquals(1, rows.length());
		assertEquals("Lemonade", rows.getJSONObject(0).getString("name"));
		assertEquals("Lemonade method", rows.getJSONObject(0).getString("method"));
	}
}
