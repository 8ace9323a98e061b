/*
 * Stand-in for the iFan, the Bluetooth fan that these machines lack. It plays the fan's end of the
 * serial (SPP) link: it reads the app's 14-byte packets, keeps the fan's state from them and answers
 * with the fan's packets: info when the link opens, status after each packet and about once a second,
 * custom code after a custom or smart packet. A run hands it the two streams of the link.
 */
package ifan;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Fan {

	public static final int USER = 1;
	public static final int LEVELS = 12; // 档位数
	public static final int LONGEST_SHUTDOWN_HOURS = 12;
	public static final int LONGEST_POWER_ON_HOURS = 12;
	public static final int NATURAL_LEVELS = 3;
	public static final int SLEEP_LEVELS = 3;

	// a run sets these
	public volatile String name = "Afan_0001 A1B";
	public volatile String address = "00:15:83:00:12:34";
	public volatile String modelName = "iFan-F12";
	public volatile int temperature = 26;
	public volatile boolean paired = true;
	public volatile boolean hasIon = true;
	public volatile boolean hasScreenOff = true;
	public volatile int windModes = 5; // 标准、自然、睡眠、智能、自定义
	public volatile boolean timeMode = true; // 定时模式

	// the fan's state (a run may set it too)
	public boolean on;
	public int level = 1;
	public boolean rock;
	public boolean ion;
	public int wind; // 命令包里的风类型：0标准 2自然 4睡眠 6智能 10自定义
	public boolean screenOff;
	public int shutHour, shutMinute, onHour, onMinute;

	private final List<byte[]> received = new ArrayList<byte[]>();
	private volatile Link link;

	/** The packets that the fan received, oldest first. */
	public synchronized List<byte[]> received() {
		return new ArrayList<byte[]>(received);
	}

	/** Opens a link: fromApp carries what the app writes, toApp what it reads. */
	public void attach(final InputStream fromApp, OutputStream toApp) {
		final Link l = new Link(toApp);
		link = l;
		Thread reader = new Thread("fan reader") {
			public void run() {
				try {
					l.send(info());
					DataInputStream in = new DataInputStream(fromApp);
					while (l.alive) {
						byte[] packet = new byte[14];
						in.readFully(packet);
						handle(packet, l);
					}
				} catch (IOException e) {
					l.alive = false;
				}
			}
		};
		Thread heartbeat = new Thread("fan status") {
			public void run() {
				try {
					while (l.alive) {
						Thread.sleep(1000);
						l.send(status());
					}
				} catch (Exception e) {
					l.alive = false;
				}
			}
		};
		reader.setDaemon(true);
		heartbeat.setDaemon(true);
		reader.start();
		heartbeat.start();
	}

	/** The fan goes out of range: the link drops. */
	public void drop() throws IOException {
		Link l = link;
		if (l != null) {
			l.alive = false;
			l.out.close();
		}
	}

	synchronized void handle(byte[] p, Link l) throws IOException {
		received.add(p);
		int kind = (p[0] & 0xFF) >> 4;
		if (kind == 5) { // 命令包
			on = (p[1] & 0x80) != 0;
			level = p[1] & 0x7F;
			if ((p[2] & 0xFF) != 0xFF) shutHour = p[2] & 0xFF;
			if ((p[3] & 0xFF) != 0xFF) onHour = p[3] & 0xFF;
			rock = (p[4] & 0x20) != 0;
			ion = (p[4] & 0x10) != 0;
			wind = p[4] & 0x0E;
			screenOff = (p[4] & 0x01) != 0;
			if ((p[5] & 0xFF) != 0xFF) shutMinute = p[5] & 0xFF;
			if ((p[6] & 0xFF) != 0xFF) onMinute = p[6] & 0xFF;
		} else if (kind == 4) { // 自定义风或智能风
			if ((p[1] & 0xFF) == 0x50) {
				wind = 6;
				level = (p[2] & 0xFF) >> 3; // 档位左移3位
			} else {
				wind = 10;
			}
			byte[] code = p.clone();
			code[0] = (byte) (0x30 + USER);
			l.send(code);
		}
		l.send(status());
	}

	byte[] info() {
		byte[] p = new byte[14];
		p[0] = (byte) (0x60 + USER);
		byte[] model = (modelName + "         ").getBytes();
		System.arraycopy(model, 0, p, 1, 9);
		p[10] = (byte) (1 << 6 | (timeMode ? 1 << 5 : 0) | LEVELS); // 蓝牙、高低速、定时模式、档位数
		p[11] = (byte) (windModes << 5 | LONGEST_SHUTDOWN_HOURS);
		p[12] = (byte) ((hasIon ? 1 << 6 : 0) | (hasScreenOff ? 1 << 5 : 0) | LONGEST_POWER_ON_HOURS); // 离子、关屏、预约时间
		p[13] = (byte) (1 << 4); // 摇头
		return p;
	}

	synchronized byte[] status() {
		byte[] p = new byte[14];
		p[0] = (byte) (0x70 + USER);
		p[1] = (byte) ((on ? 0x80 : 0) | level);
		p[2] = (byte) shutHour;
		p[3] = (byte) shutMinute;
		p[4] = (byte) onHour;
		p[5] = (byte) onMinute;
		p[6] = (byte) ((rock ? 1 << 5 : 0) | (ion ? 1 << 4 : 0) | (wind / 2) << 1 | (screenOff ? 1 : 0));
		p[7] = (byte) (temperature < 0 ? 0x80 | -temperature : temperature);
		p[8] = (byte) (NATURAL_LEVELS << 4 | SLEEP_LEVELS);
		return p;
	}

	private static class Link {
		final OutputStream out;
		volatile boolean alive = true;

		Link(OutputStream out) {
			this.out = out;
		}

		void send(byte[] packet) throws IOException {
			synchronized (out) {
				out.write(packet);
				out.flush();
			}
		}
	}
}
