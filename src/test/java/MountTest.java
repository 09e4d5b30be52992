/*
 * Tests for parsing a mount's reply. Each parsing test calls GetQuery on a mount built from null
 * before any reply is parsed. Reply builds the thirteen-field text, and the tests check the fields
 * the mount picks by wifi mode, the hostname chosen by return_ip, a short reply, and the hour
 * GetDateTime sends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class MountTest {

    // A reply as a mount sends it: the fields in the order GetQuery asks for them, each ended by "#\n".
    static String Reply(String serial, String eth_ip, String wifi_mode, String ap_ip, String station_ip) {
        return String.join("#\n", serial, eth_ip, "eth-host", "wifi-host", wifi_mode, ap_ip, station_ip,
                           "ap-net", "station-net", "3490", "3491", "12:30.5", "+45*10:20") + "#\n";
    }

    @Test
    public void reply_takes_station_or_access_point_fields_by_wifi_mode() throws Exception {
        new mount(null).GetQuery();
        mount station = new mount(Reply("1234", "10.0.0.5", "2", "10.0.1.1", "10.0.2.7"));
        assertEquals(1234, station.serial_num());
        assertEquals("10.0.2.7", station.w_ip);
        assertEquals("station-net", station.ssid);
        // The UDP port is 3491 and the TCP port 3490, so a swap would show.
        assertEquals(3491, station.udp_port());
        assertEquals("+45*10:20", station.dec_position);
        // Mode "1" takes the access-point fields instead.
        mount access_point = new mount(Reply("1234", "10.0.0.5", "1", "10.0.1.1", "10.0.2.7"));
        assertEquals("10.0.1.1", access_point.w_ip);
        assertEquals("ap-net", access_point.ssid);
    }

    @Test
    public void hostname_follows_the_address_the_reply_came_from() throws Exception {
        new mount(null).GetQuery();
        mount mnt = new mount(Reply("1234", "10.0.0.5", "2", "10.0.1.1", "10.0.2.7"));
        // A return_ip equal to the ethernet address gives the ethernet hostname, and the station
        // address gives the wifi hostname, which ButtonString also shows.
        mnt.return_ip = InetAddress.getByName("10.0.0.5");
        assertEquals("eth-host", mnt.hostname());
        mnt.return_ip = InetAddress.getByName("10.0.2.7");
        assertEquals("Serial Number 1234\nHostname \"wifi-host\"\nAvailable at 10.0.2.7",
                     mnt.ButtonString().toString());
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void short_reply_throws() throws Exception {
        new mount(null).GetQuery();
        // The reply carries two of the thirteen fields.
        new mount("1234#\n10.0.0.5#\n");
    }

    // The time is set in GMT on the 24-hour clock; before noon GMT the 12-hour field gives the same hour.
    @Test
    public void date_time_sends_the_24_hour_time() {
        String sent = new mount(null).GetDateTime();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0 to 23, so at 15:00 GMT the test looks for ":SL15:".
        assertTrue(sent, sent.contains(":SL" + hour + ":"));
    }
}
