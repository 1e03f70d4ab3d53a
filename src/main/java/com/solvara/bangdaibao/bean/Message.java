package com.solvara.bangdaibao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message or notification (type 0 or 1) kept for the partner whose order number is
 * orderSn; time is epoch milliseconds, read is 0 or 1.
 */
public class Message implements Parcelable {

	private int id;
	private String orderId;
	private String title;
	private String message;
	private String extra;
	private String time;
	private int type;
	private int read;
	private String orderSn;

	public Message(String orderId, String title, String message, String extra, String time, int type, int read, String orderSn) {
		this.orderId = orderId;
		this.title = title;
		this.message = message;
		this.extra = extra;
		this.time = time;
		this.type = type;
		this.read = read;
		this.orderSn = orderSn;
	}

	public Message(int id, String orderId, String title, String message, String extra, String time, int type, int read, String orderSn) {
		this(orderId, title, message, extra, time, type, read, orderSn);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public int getRead() {
		return read;
	}

	public String getOrderSn() {
		return orderSn;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(orderId);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(extra);
		dest.writeString(time);
		dest.writeInt(type);
		dest.writeInt(read);
		dest.writeString(orderSn);
	}

	public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
		@Override
		public Message createFromParcel(Parcel in) {
			return new Message(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readString());
		}

		@Override
		public Message[] newArray(int size) {
			return new Message[size];
		}
	};
}
