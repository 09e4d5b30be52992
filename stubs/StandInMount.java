// Stand-in for a telescope mount, for trying Find Mounts without one; not the mount's firmware.
// It answers each UDP datagram to the address and port it came from: for every command of Find
// Mounts' query in it, in the order asked, the value of that command's setting followed by "#\n".
// Run: java stubs/StandInMount.java [setting=value ...]; the settings and their defaults are below.
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInMount {

    // Each command of the query, the setting that answers it, and that setting's default.
    static final String[][] COMMANDS = {
        {":G\016", "serial", "1000"},
        {":ICp", "eth_ip", "10.23.0.2"},
        {":ICH", "eth_hostname", "mount-eth"},
        {":IWH", "wifi_hostname", "mount-wifi"},
        {":IWO", "wifi_mode", "1"},
        {":IAp", "ap_ip", "10.23.0.3"},
        {":IAs", "ap_ssid", "mount-ap"},
        {":ISp", "station_ip", "10.23.0.4"},
        {":ISs", "station_ssid", "home"},
        {":ITP", "tcp_port", "3490"},
        {":IUP", "udp_port", "3490"},
        {":GR", "ra", "00:00.0"},
        {":GD", "dec", "+90*00:00"},
    };

    public static void main(String[] args) throws Exception {
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("port", "23");
        for (String[] command : COMMANDS) settings.put(command[1], command[2]);
        for (String arg : args) {
            String[] setting = arg.split("=", 2);
            settings.put(setting[0], setting[1]);
        }
        Map<String, String> answers = new HashMap<String, String>();
        for (String[] command : COMMANDS) answers.put(command[0], settings.get(command[1]));

        String name = "mount " + settings.get("serial");
        DatagramSocket socket = new DatagramSocket(Integer.parseInt(settings.get("port")));
        System.out.println(name + ": listening on UDP port " + socket.getLocalPort());
        byte[] buffer = new byte[512];
        while (true) {
            DatagramPacket query = new DatagramPacket(buffer, buffer.length);
            socket.receive(query);
            StringBuilder reply = new StringBuilder();
            for (String command : new String(buffer, 0, query.getLength(), StandardCharsets.ISO_8859_1).split("#")) {
                if (answers.containsKey(command)) reply.append(answers.get(command)).append("#\n");
            }
            byte[] replyData = reply.toString().getBytes(StandardCharsets.ISO_8859_1);
            socket.send(new DatagramPacket(replyData, replyData.length, query.getSocketAddress()));
            System.out.println(name + ": answered " + query.getSocketAddress());
        }
    }
}
