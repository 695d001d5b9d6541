/*
 * Keeps a local SQLite copy of cloud file listings per user, the transfer records attached to
 * them, and payment notices, and answers the queries the rest of the app runs against them.
 * Callers construct it, then must call init before any other method, since every read and write
 * goes through the two handles init caches. file_info rows are keyed by an autoincrement local_id,
 * file_transport rows point back to them by that local_id, and several readers join the two tables
 * on it. check_flag works as a mark: updateFile(FileObject) and setFileChecked set it, and
 * deleteRedundant deletes a directory's unmarked, non-transferring rows and then clears the mark
 * on the rest, so only rows marked again before the next call survive that call.
 */
package com.velravik.cloud.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velravik.cloud.comparator.SortBySys;
import com.velravik.cloud.database.util.DBService;
import com.velravik.cloud.utils.LogUtil;
import com.velravik.video.sdk.cloud.storage.VelravikCloud;
import com.velravik.video.sdk.cloud.storage.constant.FileObjectType;
import com.velravik.video.sdk.cloud.storage.entity.FileObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作工具 类
 */
public class SqlHelper extends SQLiteOpenHelper
{
	/**
	 * File name handed to SQLiteOpenHelper; the table-name constants below must match the names in
	 * the create statements in onCreate, some of which spell the name out literally.
	 */
	private static final String DB_NAME = "velravik_cloud.db";
	private static final String FILE_INFO_TABLE = "file_info";
	private static final String FILE_TRANSPORT_TABLE = "file_transport";
	private static final String PAYMENT_TABLE = "payment";
	/**
	 * Schema version passed to the constructor; onUpgrade has an empty body, so raising this alone
	 * changes no tables.
	 */
	private static int db_version = 1;


	/**
	 * Handles cached by init; every method dereferences them directly, so calling any method
	 * before init throws a NullPointerException.
	 */
	private SQLiteDatabase mWriteDatabase;
	private SQLiteDatabase mReadDatabase;

	public SqlHelper(Context context)
	{
		// A null CursorFactory selects the default cursor; the database file is not opened until
		// init asks for a handle.
		super(context, DB_NAME, null, db_version);
	}

	/**
	 * Runs when the database file is first created; any exception from the three statements is
	 * only printed.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			// local_id is the autoincrement key that the transport table and most lookups refer
			// to; sizes are stored as real, and boolean flags such as check_flag and in_transport
			// as integers.
			db.execSQL("create table if not exists file_info(local_id integer primary key autoincrement,"
					+ "real_id text,"
					+ "user_name text,"
					+ "dir_id text,"
					+ "last_modify_time integer,"
					+ "file_name text,"
					+ "file_size real,"
					+ "file_type integer,"
					+ "suffix text,"
					+ "in_transport integer,"
					+ "check_flag integer,"
					+ "cloud_file_name text )");
			// file_transport has no key of its own; its rows are found by local_id, and the
			// foreign key names the file_info row each one belongs to.
			db.execSQL("create table if not exists file_transport("
					+ "site_url text,"
					+ "site_path text,"
					+ "cloud_file_name text,"
					+ "local_path text,"
					+ "transfer_size real,"
					+ "local_id integer,"
					+ "transport_type integer,"
					+ "transport_state integer,"
					+ "transport_time integer, "
					+ "foreign key(local_id) references file_info(local_id) )");
			// order_id is unique, so inserting a second payment with the same order_id fails
			// inside insertPayment.
			db.execSQL("create table if not exists " + PAYMENT_TABLE +"(buyer_email text,"
					+"buyer_id text,"
					+"notify_time text,"
					+"notify_type text,"
					+"order_id text unique,"
					+"payment_fee text,"
					+"seller_email text,"
					+"seller_id text,"
					+"total_fee text,"
					+"status integer)");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the database, running onCreate on first use, and caches a writable and a readable
	 * handle for all later calls.
	 */
	public void init()
	{
		mWriteDatabase = this.getWritableDatabase();
		mReadDatabase = this.getReadableDatabase();
	}

	/**
	 * Writes every column except local_id, which SQLite assigns, and returns that new local_id;
	 * insert reports failure by returning -1, and an exception is printed and also leaves row_id
	 * at -1.
	 */
	public long insertFile(DBCloudFileEntity file)
	{
		ContentValues values = new ContentValues();
		values.put("check_flag", file.getCheck_flag());
		values.put("dir_id", file.getDir_id());
		values.put("file_name", file.getFile_name());
		values.put("file_size", file.getFile_size());
		values.put("file_type", file.getFile_type());
		values.put("last_modify_time", file.getLast_modify_time());
		values.put("real_id", file.getReal_id());
		values.put("suffix", file.getSuffix());
		values.put("user_name", file.getUser_name());
		values.put("in_transport", file.getIn_transport());
		values.put("cloud_file_name", file.getCloud_file_name());
		long row_id = -1;
		mWriteDatabase.beginTransaction();
		try
		{
			row_id = mWriteDatabase.insert(FILE_INFO_TABLE, null, values);
			mWriteDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// endTransaction rolls back unless setTransactionSuccessful ran, so an exception
			// leaves no partial row.
			mWriteDatabase.endTransaction();
		}
		return row_id;
	}

	public void insertTransport(DBCloudTransportEntity entity)
	{
		mWriteDatabase.beginTransaction();
		try
		{
			// Positional insert: the nine values must follow the column order of the
			// file_transport create statement, from site_url to transport_time, so adding or
			// reordering columns there means changing this list too.
			mWriteDatabase.execSQL("insert into " + FILE_TRANSPORT_TABLE
					+ " values(?,?,?,?,?,?,?,?,?)", new Object[] { entity.getSite_url(),
							entity.getSite_path(), entity.getCloud_file_name(),
							entity.getLocal_path(), entity.getTransfer_size(),
							entity.getLocal_id(), entity.getTransport_type(),
							entity.getTransport_state(), entity.getTransport_time() });
			mWriteDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mWriteDatabase.endTransaction();
		}
	}

	/**
	 * Removes only the file_info row with this local_id; transport rows for it are removed
	 * separately by deleteTransport, and errors here are ignored and roll the delete back.
	 */
	public void deleteFile(long row_id)
	{
		mWriteDatabase.beginTransaction();
		try
		{
			mWriteDatabase.execSQL("delete from " + FILE_INFO_TABLE + " where local_id= ?",
					new Object[] { row_id });
			mWriteDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
		} finally
		{
			mWriteDatabase.endTransaction();
		}
	}
	
	/**
	 * Deletes the rows for the given real ids that belong to the user currently logged into
	 * VelravikCloud; a null or empty list does nothing.
	 */
	public void deleteFileByRealId(List<String> realIDs)
	{
		if (realIDs == null || realIDs.size() == 0)
		{
			return;
		}

		// One slot per id plus a final slot for the user name, which binds to the trailing
		// user_name placeholder.
		String[] selectionArgs  = new String[realIDs.size() + 1];
		StringBuilder whereClause = new StringBuilder();
		
		// Example: ids [a, b] build "real_id = ? or real_id = ?" with args [a, b, user]; the
		// parentheses added around it in the delete call keep the or from splitting away from the
		// user_name test.
		for (int i = 0; i < realIDs.size(); i++)
		{
			if (i == realIDs.size() -1)
			{
				whereClause.append("real_id = ?");
			}
			else
			{
				whereClause.append("real_id = ? or ");
			}
			selectionArgs[i] = String.valueOf(realIDs.get(i));
		}
		
		selectionArgs[realIDs.size()] = VelravikCloud.getVelravikCloud().getUserName();
		 
		mWriteDatabase.beginTransaction();
		try
		{
			mWriteDatabase.delete(FILE_INFO_TABLE, "(" + whereClause.toString() + ") and user_name = ?", selectionArgs);
			mWriteDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
		} finally
		{
			mWriteDatabase.endTransaction();
		}
	}

	/**
	 * Deletes every transport row for this local_id; errors are ignored and roll the delete back.
	 */
	public void deleteTransport(long local_id)
	{
		mWriteDatabase.beginTransaction();
		try
		{
			mWriteDatabase.delete(FILE_TRANSPORT_TABLE, "local_id=?", new String[] { local_id
					+ "" });
			mWriteDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
		} finally
		{
			mWriteDatabase.endTransaction();
		}
	}

	/**
	 * Returns the row with this local_id as an entity, or null if none; local_id comes from the
	 * argument rather than the row, and in_transport is not read. The cursor is closed in finally
	 * even on the early return.
	 */
	public DBCloudFileEntity getFileByLocalID(long local_id)
	{
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_INFO_TABLE, null, "local_id=?",
					new String[] { local_id + "" }, null, null, null);
			if (cs.moveToFirst())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(local_id, cs.getString(cs
						.getColumnIndex("real_id")), cs.getString(cs.getColumnIndex("user_name")),
						cs.getString(cs.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs.getColumnIndex("check_flag")),
								cs.getString(cs
                                        .getColumnIndex("cloud_file_name")));
				return file;
			}
			return null;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}

	}

	/**
	 * Looks up by the pair (real_id, user_name), so the same cloud id can have separate rows for
	 * different users; with several matches only the first returned row is used, and null means
	 * none.
	 */
	public DBCloudFileEntity getFileByID(String real_id, String user_name)
	{
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_INFO_TABLE, null, "real_id=? and user_name=?",
					new String[] { real_id + "", user_name  }, null, null, null);
			if (cs.moveToFirst())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						cs.getString(cs.getColumnIndex("user_name")), cs.getString(cs
								.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs
								.getColumnIndex("check_flag")), cs.getString(cs
										.getColumnIndex("cloud_file_name")));
				return file;
			}
			return null;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
	}

	/**
	 * Returns the first transport row for this local_id, or null when there is none.
	 */
	public DBCloudTransportEntity getTransportByLocalID(long local_id)
	{
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_TRANSPORT_TABLE, null, "local_id=?", new String[] { local_id
					+ "" }, null, null, null);
			if (cs.moveToFirst())
			{
				DBCloudTransportEntity transport = new DBCloudTransportEntity(cs.getString(cs
						.getColumnIndex("site_url")), cs.getString(cs.getColumnIndex("site_path")),
						cs.getString(cs.getColumnIndex("cloud_file_name")),cs.getString(cs
								.getColumnIndex("local_path")), cs.getDouble(cs
								.getColumnIndex("transfer_size")), local_id, cs.getInt(cs
								.getColumnIndex("transport_type")), cs.getInt(cs
								.getColumnIndex("transport_state")), cs.getLong(cs
								.getColumnIndex("transport_time")));
				return transport;
			}
			return null;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}

	}

	/**
	 * Copies cloud metadata onto the row matching the object's id and the given user and marks it
	 * checked so deleteRedundant keeps it. The creation time is stored as last_modify_time and the
	 * type is converted by DBService.castFileType; real_id, user_name and in_transport stay
	 * unchanged, and nothing is inserted when no row matches.
	 */
	public void updateFile(FileObject file, String user_name)
	{
		long last_modify_time = file.getCreateTime();
		String dir_id = file.getDirId();
		String file_name = file.getFileName();
		double file_size = file.getFileSize();
		FileObjectType fileType = file.getFileType();
		String id = file.getId();
		String suffix = file.getSuffix();
		ContentValues values = new ContentValues();
		values.put("last_modify_time", last_modify_time);
		values.put("dir_id", dir_id);
		values.put("file_name", file_name);
		values.put("file_size", file_size);
		values.put("file_type", DBService.castFileType(fileType));
		values.put("suffix", suffix);
		// A boolean true is stored as 1, which is what the check_flag = 0 test in deleteRedundant
		// distinguishes from.
		values.put("check_flag", true);
		values.put("cloud_file_name", file.getCloudObjectName());
		mWriteDatabase.update(FILE_INFO_TABLE, values, "real_id=? and user_name= ?", new String[] {
				id + "", user_name });
	}

	/**
	 * Overwrites every column of the row named by the entity's local_id, including real_id and
	 * user_name, so the entity must carry all current values; it runs without a transaction and
	 * lets exceptions propagate.
	 */
	public void updateFile(DBCloudFileEntity file)
	{
		ContentValues values = new ContentValues();
		values.put("real_id", file.getReal_id());
		values.put("user_name", file.getUser_name());
		values.put("dir_id", file.getDir_id());
		values.put("last_modify_time", file.getLast_modify_time());
		values.put("file_name", file.getFile_name());
		values.put("file_size", file.getFile_size());
		values.put("file_type", file.getFile_type());
		values.put("suffix", file.getSuffix());
		values.put("check_flag", file.getCheck_flag());
		values.put("in_transport", file.getIn_transport());
		values.put("cloud_file_name", file.getCloud_file_name());
		mWriteDatabase.update(FILE_INFO_TABLE, values, "local_id=?", new String[] { file
				.getLocal_id() + "" });
	}
	
	/**
	 * Updates only dir_id and file_name, keyed by real id and the current VelravikCloud user. All
	 * updates share one transaction, so an exception rolls back the whole batch. A null or empty
	 * list does nothing.
	 */
	public void updateObjectModify(List<FileObject> fileObjectList)
	{
		if (fileObjectList == null || fileObjectList.size() == 0)
		{
			return;
		}
		
		// Read once so every update in the batch matches against the same user.
		String userName = VelravikCloud.getVelravikCloud().getUserName();
		mWriteDatabase.beginTransaction();
		try
		{
			for(FileObject fileObject : fileObjectList)
			{
				ContentValues values = new ContentValues();
				values.put("dir_id", fileObject.getDirId());
				values.put("file_name", fileObject.getFileName());
				String whereClause = "real_id = ? and user_name= ?";
				String[] selectionArgs = new String[] {String.valueOf(fileObject.getId()), userName};
				mWriteDatabase.update(FILE_INFO_TABLE, values, whereClause, selectionArgs);
			}
			mWriteDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
		} finally
		{
			mWriteDatabase.endTransaction();
		}
	}

	/**
	 * Rewrites all transport columns except local_id, on every transport row with that local_id;
	 * no transaction, exceptions propagate.
	 */
	public void updateTransport(DBCloudTransportEntity transport)
	{
		ContentValues values = new ContentValues();
		values.put("site_url", transport.getSite_url());
		values.put("site_path", transport.getSite_path());
		values.put("cloud_file_name", transport.getCloud_file_name());
		values.put("local_path", transport.getLocal_path());
		values.put("transfer_size", transport.getTransfer_size());
		values.put("transport_type", transport.getTransport_type());
		values.put("transport_state", transport.getTransport_state());
		values.put("transport_time", transport.getTransport_time());
		mWriteDatabase.update(FILE_TRANSPORT_TABLE, values, "local_id=?", new String[] { transport
				.getLocal_id() + "" });
	}

	/**
	 * Returns true only when a row for (real_id, user_name) exists and its stored last_modify_time
	 * equals the given value; a missing row logs an error and returns false, the same answer as a
	 * changed time.
	 */
	public boolean checkFileModifyTime(long last_modify_time, String real_id, String user_name)
	{
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_INFO_TABLE, new String[] { "last_modify_time" },
					"real_id=? and user_name=?",
					new String[] { real_id + "", user_name}, null, null, null);
			if (cs.moveToFirst())
			{
				long old_last_modify_time = cs.getLong(cs.getColumnIndex("last_modify_time"));
				return old_last_modify_time == last_modify_time;
			} else
			{
				LogUtil.e("sql error in method checkFileModifyTime in class Sqlhelper");
				return false;
			}
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
	}

	/**
	 * Sets check_flag to the given boolean on the matching rows; a row left false is deleted by
	 * the next deleteRedundant for its directory unless it is transferring.
	 */
	public void setFileChecked(String real_id, boolean expected, String user_name)
	{
		mWriteDatabase.execSQL("update " + FILE_INFO_TABLE
				+ " set check_flag=? where real_id=? and user_name=?", new Object[] { expected,
				real_id, user_name });
	}

	/**
	 * Matches only rows with in_transport = 0, so a file still marked as transferring reports
	 * false.
	 */
	public boolean checkFileExistence(String real_id, String user_name)
	{
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_INFO_TABLE, null,
					"real_id=? and user_name =? and in_transport =?", new String[] { real_id + "",
							user_name, 0+"" }, null, null, null);
			if (cs.moveToFirst())
			{
				return true;
			}
			return false;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
	}

	/**
	 * Order matters: first delete the directory's rows with check_flag 0 and in_transport 0, then
	 * reset check_flag to 0 on all remaining rows there so the next pass starts unmarked. Example:
	 * A with flag 1 and B with flag 0, neither transferring: B is deleted and A drops to 0. The
	 * two steps do not share a transaction.
	 */
	public void deleteRedundant(String dir_id, String user_name)
	{
		mWriteDatabase.delete(FILE_INFO_TABLE, "dir_id=? and user_name=? and check_flag=? and in_transport=?",
				new String[] { dir_id + "", user_name, 0 + "", 0 + "" });
		mWriteDatabase.execSQL("update " + FILE_INFO_TABLE
				+ " set check_flag= 0 where dir_id=? and user_name=?", new String[] {
				dir_id + "", user_name });
	}

	/**
	 * Returns the user's non-transferring rows in one directory; user_name and dir_id are taken
	 * from the arguments rather than the row, and the result is an empty list, not null, when
	 * nothing matches.
	 */
	public List<DBCloudFileEntity> getFileListByDir(String dir_id, String user_name)
	{
		List<DBCloudFileEntity> fileList = new ArrayList<DBCloudFileEntity>();
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_INFO_TABLE, null, "dir_id=? and user_name=? and in_transport=?",
					new String[] { dir_id + "", user_name, 0+"" }, null, null, null);
			while (cs.moveToNext())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						user_name, dir_id, cs.getLong(cs.getColumnIndex("last_modify_time")),
						cs.getString(cs.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs
								.getColumnIndex("check_flag")), cs.getString(cs
										.getColumnIndex("cloud_file_name")));
				fileList.add(file);
			}
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
		// The query has no order by, so ordering comes only from this in-memory sort after the
		// cursor is closed.
		Collections.sort(fileList, new SortBySys());
		return fileList;
	}

	/**
	 * Returns true whenever a transport row exists for local_id, whatever its local_path holds,
	 * and false when there is none.
	 */
	public boolean checkTransportExistence(long local_id)
	{
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_TRANSPORT_TABLE, null,
					"local_id=?", new String[] { local_id + "" }, null, null, null);
			if (cs.moveToFirst())
			{
				String local_path = cs.getString(cs.getColumnIndex("local_path"));
				if (("").equals(local_path))
				{
					return true;
				}
				return true;
			}
			return false;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
	}

	/**
	 * local_id is the primary key, so the descending order and limit of one still select the
	 * single matching row; null when none.
	 */
	public DBCloudFileEntity getFileByRowId(long row_id)
	{
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(FILE_INFO_TABLE, null, "local_id=?",
					new String[] { row_id + "" }, null, null, "local_id DESC", "1");
			if (cs.moveToFirst())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						cs.getString(cs.getColumnIndex("user_name")), cs.getString(cs
								.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs.getColumnIndex("check_flag")),
								cs.getString(cs.getColumnIndex("cloud_file_name")));
				return file;
			}
			return null;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
	}

	/**
	 * Joins each file_info row to its transport rows by local_id and keeps the user's rows with
	 * the given transport_type; a file with several matching transport rows appears once per row,
	 * and only file_info fields go into the entities.
	 */
	public List<DBCloudFileEntity> getTransportList(String user_name, int transport_type)
	{
		List<DBCloudFileEntity> fileList = new ArrayList<DBCloudFileEntity>();
		Cursor cs = null;
		try
		{
			cs = mReadDatabase
					.rawQuery(
							"select * from file_info as f join file_transport as t on f.local_id =t.local_id where f.user_name=? and t.transport_type=?",
							new String[] { user_name, transport_type + "" });
			while (cs.moveToNext())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						cs.getString(cs.getColumnIndex("user_name")), cs.getString(cs
								.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs.getColumnIndex("check_flag")),
								cs.getString(cs.getColumnIndex("cloud_file_name")));
				fileList.add(file);
			}
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
		return fileList;
	}

	/**
	 * Builds an and-joined where clause from the map: each key goes into the SQL text, so it must
	 * be a file_info column name, and each value is bound as its string form, so a null value
	 * binds as "null". Args are filled in the same loop, keeping names and values paired in the
	 * map's iteration order.
	 */
	public DBCloudFileEntity getFileByOther(Map<String, Object> map)
	{
		StringBuilder sb = new StringBuilder();
		String[] selectionArgs = new String [map.size()];
		int argIndex = 0;
		for (Map.Entry<String, Object> item : map.entrySet())
		{
			String key = item.getKey();
			sb.append(key + "=? and ");
			selectionArgs[argIndex++] = item.getValue() + "";
		}
		// Example: {user_name: u, dir_id: d} builds "user_name=? and dir_id=? and "; cutting from
		// the last "and" leaves "user_name=? and dir_id=? ".
		int index = sb.lastIndexOf("and");
		sb.delete(index, sb.length());

		Cursor cs = null;
		try
		{
			cs = mReadDatabase.rawQuery("select * from " + FILE_INFO_TABLE + " where " + sb.toString(), selectionArgs);
			if (cs.moveToFirst())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						cs.getString(cs.getColumnIndex("user_name")), cs.getString(cs
								.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs.getColumnIndex("check_flag")),
								cs.getString(cs.getColumnIndex("cloud_file_name")));
				return file;
			}
			return null;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	/**
	 * Returns the user's rows in one directory whose file_type is 1 or 2; unlike getFileListByDir
	 * it neither filters on in_transport nor sorts.
	 */
	public List<DBCloudFileEntity> getFolderList(String dir_id, String user_name)
	{
		Cursor cs = null;
		List<DBCloudFileEntity> fileList = null;
		try
		{
			fileList = new ArrayList<DBCloudFileEntity>();
			cs = mReadDatabase
					.rawQuery(
							"select * from file_info where (dir_id = ? and user_name = ? and file_type = 1) or (dir_id = ? and user_name = ? and file_type = 2);",
							new
							String[] { dir_id, user_name, dir_id, user_name });
			while (cs.moveToNext())
			{

				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						cs.getString(cs.getColumnIndex("user_name")), cs.getString(cs
								.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs.getColumnIndex("check_flag")),
								cs.getString(cs.getColumnIndex("cloud_file_name")));
				fileList.add(file);
			}
			return fileList;
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
	}
	
	/**
	 * Counts the user's file_info rows with in_transport = 1; count(*) returns one row even for no
	 * matches, so 0 comes from the count itself or from a null cursor.
	 */
	public int getTranportingEntityAmount(String user_name)
	{
		String queryInforTranposing = "select count(*) from file_info where (user_name = ? and in_transport = 1)";
		Cursor cs = mReadDatabase.rawQuery(queryInforTranposing, new String[] { String.valueOf(user_name) });
		if (cs != null)
		{
			try
			{
				if (cs.moveToFirst())
				{
					return cs.getInt(0);
				}
			} finally
			{
				cs.close();
			}
		}
		return 0;
	}
	
	/**
	 * Same join as getTransportList, narrowed to rows whose transport_state equals 3 when
	 * isTranportingFile is true and 4 otherwise.
	 */
	public List<DBCloudFileEntity> getCompletedTransportFileList(final String user_name,
			final int transport_type, boolean isTranportingFile)
	{
		int transport_state_flag = isTranportingFile ? 3 : 4;
		List<DBCloudFileEntity> fileList = new ArrayList<DBCloudFileEntity>();
		Cursor cs = null;
		try
		{
			cs = mReadDatabase
					.rawQuery(
							"select * from file_info as f join file_transport as t on f.local_id =t.local_id where f.user_name=? and t.transport_type=? and t.transport_state= ?",
							new String[] { user_name, transport_type + "", transport_state_flag + "" } );
			while (cs.moveToNext())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						cs.getString(cs.getColumnIndex("user_name")), cs.getString(cs
								.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs.getColumnIndex("check_flag")), cs.getString(cs
										.getColumnIndex("cloud_file_name")));
				fileList.add(file);
			}
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
		return fileList;
	}
	
	/**
	 * For the same flag this uses the same state value as getCompletedTransportFileList but keeps
	 * the rows whose transport_state differs from it, so the two lists split the joined rows on
	 * that one value.
	 */
	public List<DBCloudFileEntity> getLoadingTransportFileList(final String user_name,
			final int transport_type, boolean isTranportingFile)
	{
		int transport_state_flag = isTranportingFile ? 3 : 4;
		List<DBCloudFileEntity> fileList = new ArrayList<DBCloudFileEntity>();
		Cursor cs = null;
		try
		{
			cs = mReadDatabase
					.rawQuery(
							"select * from file_info as f join file_transport as t on f.local_id =t.local_id where f.user_name=? and t.transport_type=? and t.transport_state<>?",
							new String[] { user_name, transport_type + "", transport_state_flag + "" } );
			while (cs.moveToNext())
			{
				DBCloudFileEntity file = new DBCloudFileEntity(cs.getLong(cs
						.getColumnIndex("local_id")), cs.getString(cs.getColumnIndex("real_id")),
						cs.getString(cs.getColumnIndex("user_name")), cs.getString(cs
								.getColumnIndex("dir_id")), cs.getLong(cs
								.getColumnIndex("last_modify_time")), cs.getString(cs
								.getColumnIndex("file_name")), cs.getDouble(cs
								.getColumnIndex("file_size")), cs.getInt(cs
								.getColumnIndex("file_type")), cs.getString(cs
								.getColumnIndex("suffix")), cs.getInt(cs.getColumnIndex("check_flag")), cs.getString(cs
										.getColumnIndex("cloud_file_name")));
				fileList.add(file);
			}
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
		return fileList;
	}

	/**
	 * Returns the stored row for a cloud object and user, inserting it first if absent. A new row
	 * gets check_flag 0 and local_id -1, which insertFile ignores, and is re-read by (real_id,
	 * user_name) to pick up the assigned local_id, so a failed insert returns null.
	 */
	@SuppressLint("NewApi")
	public DBCloudFileEntity insertSearchFile(FileObject cloudFileEntity, String user_name)
	{
		Cursor cs = null;
		try
		{
			// Distinct query; only whether a row exists and its local_id are used, and the full
			// row is then re-read by getFileByLocalID.
			cs = mReadDatabase.query(true, FILE_INFO_TABLE, null, "real_id=? and user_name =? ",
					new String[] { cloudFileEntity.getId(), user_name }, null, null, null,
					null, null);

			if (cs.moveToFirst())
			{
				LogUtil.d("id=" + cloudFileEntity.getId() + "; name=" + cloudFileEntity.getFileName()
						+ " is in database");
				long localId = cs.getLong(cs.getColumnIndex("local_id"));
				return getFileByLocalID(localId);
			} else
			{
				int file_type;
				// Stored file_type: USER_UPLOAD_FILE becomes 0, NORMAL_DIR 1, and any other type
				// 2, the two values getFolderList selects.
				if (cloudFileEntity.getFileType() == FileObjectType.USER_UPLOAD_FILE)
					file_type = 0;
				else if (cloudFileEntity.getFileType() == FileObjectType.NORMAL_DIR)
					file_type = 1;
				else
					file_type = 2;
				String id = cloudFileEntity.getId();
				String dirId = cloudFileEntity.getDirId();
				long lastModifyTime = cloudFileEntity.getCreateTime();
				String fileName = cloudFileEntity.getFileName();
				double fileSize = cloudFileEntity.getFileSize();
				String suffix = cloudFileEntity.getSuffix();
				String cloudFileName = cloudFileEntity.getCloudObjectName();
				DBCloudFileEntity dbCloudFileEntity = new DBCloudFileEntity(-1,  id,  user_name,
						dirId, lastModifyTime, fileName, fileSize, file_type, suffix, 0, cloudFileName);
				insertFile(dbCloudFileEntity);
				return getFileByID(cloudFileEntity.getId(), user_name);
			}
		} finally
		{
			if (cs != null)
				cs.close();
		}
	}
	
	/**
	 * Commits only when insert returns a row id; a duplicate order_id breaks the unique
	 * constraint, insert returns -1 and the transaction rolls back, so the first record for an
	 * order is kept.
	 */
	public void insertPayment(DBPaymentEntity entity)
	{
		ContentValues values = new ContentValues();
		values.put("buyer_email", entity.getBuyer_email());
		values.put("buyer_id", entity.getBuyer_id());
		values.put("notify_time", entity.getNotify_time());
		values.put("notify_type", entity.getNotify_type());
		values.put("order_id", entity.getOrder_id());
		values.put("payment_fee", entity.getPayment_fee());
		values.put("seller_email", entity.getSeller_email());
		values.put("seller_id", entity.getSeller_id());
		values.put("total_fee", entity.getTotal_fee());
		values.put("status", entity.getStatus());
		mWriteDatabase.beginTransaction();
		try
		{
			long rowId = mWriteDatabase.insert(PAYMENT_TABLE, null, values);
			if (rowId != -1)
			{
				mWriteDatabase.setTransactionSuccessful();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mWriteDatabase.endTransaction();
		}
	}
	
	/**
	 * Returns every payment row whose status is 0, in no specified order, as an empty list when
	 * there are none.
	 */
	public List<DBPaymentEntity> getPaymentEntity()
	{
		List<DBPaymentEntity> payList = new ArrayList<DBPaymentEntity>();
		Cursor cs = null;
		try
		{
			cs = mReadDatabase.query(PAYMENT_TABLE, null, "status=?",
					new String[] {0+""}, null, null, null);
			while (cs.moveToNext())
			{
				DBPaymentEntity entity = new DBPaymentEntity(cs.getString(cs.getColumnIndex("order_id")),
						cs.getString(cs.getColumnIndex("seller_id")), cs.getString(cs.getColumnIndex("seller_email")),
						cs.getString(cs.getColumnIndex("buyer_id")),cs.getString(cs.getColumnIndex("buyer_email")),
						cs.getString(cs.getColumnIndex("notify_time")), cs.getString(cs.getColumnIndex("notify_type")),
						cs.getString(cs.getColumnIndex("total_fee")), cs.getString(cs.getColumnIndex("payment_fee")),
						cs.getInt(cs.getColumnIndex("status")));
				payList.add(entity);
			}
		} finally
		{
			if (cs != null)
			{
				cs.close();
			}
		}
		return payList;
	}
	
	/**
	 * Deletes by order_id alone, which the unique constraint limits to at most one row; exceptions
	 * are printed and roll the delete back.
	 */
	public void removePaymentFromDb(DBPaymentEntity entity)
	{
		mWriteDatabase.beginTransaction();
		try
		{
			String whereClause = "order_id = ?";
			String[] whereArgs = {entity.getOrder_id()};
			mWriteDatabase.delete(PAYMENT_TABLE, whereClause, whereArgs);
			mWriteDatabase.setTransactionSuccessful();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			mWriteDatabase.endTransaction();
		}
	}
}
