/*
 * Shows and posts reviews for one recipe, reading the recipe id and name from the fragment
 * arguments. onCreateView inflates the layout, then onActivityCreated wires the send button and
 * starts a GetData task that fetches the existing reviews. Each GetData run downloads a JSON reply
 * on a background thread and flattens its "data" array into the shared msg, name and photourl
 * strings. onPostExecute then splits those strings into arrays for the LazyImageCommunity grid.
 * The field obj holds the running task, so a new post or onDestroy can cancel it first.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsFragment extends Fragment {
	View rootView;
	/**
	 * Written by doInBackground and read by onPostExecute of the same task; a later task
	 * overwrites them.
	 */
	String name, msg, photourl;
	GridView list;
	LazyImageCommunity adapter;
	private static Typeface typeFace;
	TextView tv1, tv2;
	/**
	 * Parallel arrays split from the joined strings, where index i of each belongs to the same
	 * review.
	 */
	String[] mmsg, mname, mphotourl;
	Button post;
	EditText sendmsg;
	/**
	 * Holds only the most recently started task.
	 */
	GetData obj = null;
	String recipeid, recipename;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.reviews));
		((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((MainActivity) getActivity()).search.setVisibility(View.GONE);
		typeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto_light);

		// The arguments must carry "recipeid" and "recipename"; a fragment created without
		// arguments fails here with a NullPointerException.
		Bundle bundle = this.getArguments();
		recipeid = bundle.getString("recipeid");
		recipename = bundle.getString("recipename");

		// rootView was set in onCreateView, which runs before this callback, so the lookups find
		// the inflated layout.
		tv1 = (TextView) rootView.findViewById(R.id.tv1);
		tv2 = (TextView) rootView.findViewById(R.id.tv2);
		tv1.setTypeface(typeFace, Typeface.BOLD);
		tv2.setTypeface(typeFace);
		sendmsg = (EditText) rootView.findViewById(R.id.msg);
		post = (Button) rootView.findViewById(R.id.send);
		post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = sendmsg.getText().toString();
				// An empty field only shows a toast and nothing is sent; a field holding only
				// spaces is not empty and is sent.
				if (message.equals("")) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.type_something), Toast.LENGTH_SHORT).show();
				} else {
					// Cancelling the previous task keeps it from writing the shared strings after
					// this one starts.
					if (obj != null) {
						obj.cancel(true);
					}
					// Rewrites characters before they go into the query: "Salt & pepper\nok"
					// becomes "Salt and pepper<br>ok", and "a@b" becomes "aatb".
					message = message.replaceAll("&", "and").replaceAll("\"", "'")
							.replaceAll("@", "at").replaceAll("\n", "<br>");
					String url;
					SharedPreferences pref = getActivity().getSharedPreferences("pref",
							Context.MODE_PRIVATE);
					// Missing preferences fall back to empty strings, which are still sent as
					// empty parameters.
					String email = pref.getString("email", "");
					String displayname = pref.getString("displayname", "");
					String photourl = pref.getString("photourl", "");
					String language = pref.getString("lang", "");

					obj = new GetData();
					url = "http://203.0.113.10/~appowner/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/communitypost.php";
					// appendQueryParameter percent-encodes each value, so spaces and the remaining
					// punctuation reach the server encoded.
					Uri builtUri = Uri.parse(url).buildUpon()
							.appendQueryParameter("name", displayname)
							.appendQueryParameter("photourl", photourl)
							.appendQueryParameter("email", email)
							.appendQueryParameter("appname", getActivity().getString(R.string.appname))
							.appendQueryParameter("msg", message)
							.appendQueryParameter("recipeid", recipeid)
							.appendQueryParameter("recipename", recipename)
							.appendQueryParameter("lang", language)
							.build();
					url = builtUri.toString();
					// The reply to a post goes through the same parsing as a fetch, so if it holds
					// a "data" array the grid is rebuilt from it.
					obj.execute(url);
					// The field is cleared as soon as the request starts, before any reply
					// arrives.
					sendmsg.setText("");
				}
			}
		});

		// The initial load runs on each onActivityCreated, with recipeid appended to the query
		// string as is.
		obj = new GetData();
		String url = "http://203.0.113.10/~appowner/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/community.php?recipeid=" + recipeid;
		obj.execute(url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
		return rootView;
	}


	@Override
	public void onDestroy() {
		// After cancel(true), onPostExecute does not run for that task, so it cannot touch views
		// once the fragment is gone.
		try {
			if (obj != null) {
				obj.cancel(true);
			}
		} catch (Exception e) {
			Log.e(e.getClass().getName(), e.getMessage(), e);
		}
		// adapter is only set once a reply with entries arrives, so list has been assigned
		// whenever adapter is non-null.
		if (adapter != null) {
			list.setAdapter(null);
		}
		((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
		super.onDestroy();
	}

	/**
	 * Runs one GET request per execute call and returns the raw reply on success or null on any
	 * failure; onPostExecute reports a null result with a toast.
	 */
	public class GetData extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url1) {
			String data = null;
			BufferedReader in = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL(url1[0]);
				conn = (HttpURLConnection) url.openConnection();
				InputStream inputStream = new BufferedInputStream(conn.getInputStream());
				in = new BufferedReader(new InputStreamReader(inputStream));

				StringBuffer sb = new StringBuffer("");
				String l = "";
				// readLine strips line breaks, so a multi-line reply is joined into one string
				// before JSON parsing.
				while ((l = in.readLine()) != null) {
					sb.append(l);
				}
				in.close();
				data = sb.toString();

				// A parse failure, a missing "data" key or a non-string field lands in the generic
				// catch and yields null.
				JSONObject job = new JSONObject(data);
				JSONArray jArray = (JSONArray) job.get("data");
				// Resetting here keeps entries from a previous reply from carrying over.
				msg = "";
				name = "";
				photourl = "";
				// Join the entries into "xstream"-separated strings, skipping the last element
				for (int i = (jArray.length() - 2); i >= 0; i--) {
					JSONObject jObj = (JSONObject) jArray.get(i);
					msg += (String) jObj.get("msg") + "xstream";
					photourl += (String) jObj.get("source") + "xstream";
					name += (String) jObj.get("qsource") + "xstream";
				}
				return data;
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception ex) {
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Reached only after an exception, because the success path returns inside the try.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result == null) {
					Toast.makeText(getActivity(),
							getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
				} else {
					// With no joined entries (a "data" array of length 0 or 1), the grid is left
					// untouched and the placeholder texts tv1 and tv2 stay visible.
					if (!msg.isEmpty()) {
						// split drops the trailing empty piece left by the final separator, so
						// three joined entries give a three-element array.
						mmsg = msg.split("xstream");
						mphotourl = photourl.split("xstream");
						mname = name.split("xstream");
						list = (GridView) rootView.findViewById(R.id.list);
						adapter = new LazyImageCommunity(getActivity(), mmsg, mname, mphotourl);
						list.setAdapter(adapter);
						// Scrolls to the last row, which holds the entry at index 0 of the JSON
						// array because of the reversed join.
						list.setSelection(list.getCount() - 1);
						tv1.setVisibility(View.INVISIBLE);
						tv2.setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				// A failure while building the grid opens an email chooser prefilled with the
				// exception, the top stack frame's line, the class name and the raw reply;
				// getActivity() is checked because the fragment may have been detached.
				if (getActivity() != null) {
					Intent i = new Intent(Intent.ACTION_SENDTO);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setData(Uri.parse("mailto:"));
					i.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
					i.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
					i
							.putExtra(
									Intent.EXTRA_TEXT,
									"_________________\n"
											+ "Exception : " + e.toString()
											+ "\nLine no : " + e.getStackTrace()[0].getLineNumber()
											+ "\nClassname : " + this.getClass().getName()
											+ "\n\nResponse Data : " + result
											+ "\n\nPlease leave this data in the email to help us improve the app issues and write below here. "
											+ "\n_________________\n\n");
					getActivity().startActivity(Intent.createChooser(i, "Drop us a mail to resolve this issue and improve the app!"));
				}
			}
		}
	}

	/**
	 * EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in one.
	 */
	private static String[] getFeedbackEmailAddress() {
		return new String[]{"support@mail.example"};
	}
}
