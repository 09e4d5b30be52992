import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.LinkedList;

import org.junit.Test;

public class MountListTest {

    @Test
    public void scan_collects_the_mount_that_answers() throws Exception {
        DatagramSocket free = new DatagramSocket(0);
        int port = free.getLocalPort();
        free.close();
        Process stand_in = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/StandInMount.java", "port=" + port, "serial=1001", "eth_ip=127.0.0.1",
                "eth_hostname=mount-eth").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // Its first line says that it is listening.
            new BufferedReader(new InputStreamReader(stand_in.getInputStream())).readLine();
            LinkedList<mount> found = MountList.UDP_Find_Mounts(InetAddress.getByName("127.0.0.1"), port);
            assertEquals(1, found.size());
            assertEquals("Serial Number 1001\nHostname \"mount-eth\"\nAvailable at 127.0.0.1",
                         found.get(0).ButtonString().toString());
        } finally {
            stand_in.destroy();
        }
    }

    // On Java 17 a send to port 0 throws before anything leaves the socket, like a send to a
    // network that is down.
    @Test
    public void network_that_cannot_be_sent_to_gives_no_mounts() throws Exception {
        assertEquals(0, MountList.UDP_Find_Mounts(InetAddress.getByName("127.0.0.1"), 0).size());
    }
}
