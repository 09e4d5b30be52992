import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

// Object which scans for mounts
public class MountList implements Runnable {
  LinkedList<mount> SystemData;
  sync_up trigger;

  MountList(sync_up t) {
    trigger = t;
    new Thread(this,"Scanning For Mounts").start();
  }

  // provides the LinkedList of UDP returns from all IP-Broadcast addresses. 
  public void run() {
    while(true) {
    try{
        // Waits for a request, then clears the flag so one request gives exactly one scan.
        trigger.start_it();
        SystemData = new LinkedList<mount>(); 
        // Every interface and sub-interface is queried on its IPv4 broadcast address; IPv6
        // addresses have no broadcast and are skipped by the null check.
        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
        while (en.hasMoreElements()) 
        {
            NetworkInterface ni = en.nextElement();
            //Get all IP addresses for this interface
            List <InterfaceAddress> list = ni.getInterfaceAddresses();
            // Iterate through returned IP addresses
            Iterator<InterfaceAddress> it = list.iterator();
            // For each Interface Address
            while (it.hasNext())
            {
                InterfaceAddress ia = it.next();
                 InetAddress IPAddress = ia.getBroadcast();
                 if (IPAddress!=null && !IPAddress.isLoopbackAddress()) {
                    // Each network waits up to a one-second timeout, so scan time grows with the
                    // number of broadcast networks.
                    LinkedList<mount> NetworkData = UDP_Find_Mounts(IPAddress,23);
                    SystemData.addAll(NetworkData);
                 }
            }
            Enumeration<NetworkInterface> subIfs = ni.getSubInterfaces() ;
            while (subIfs.hasMoreElements()) 
            {
                NetworkInterface subIf = subIfs.nextElement();
                //Get all IP addresses for this sub-interface
                List <InterfaceAddress> sublist = subIf.getInterfaceAddresses();
                // Iterate through it returned IP addresses
                Iterator<InterfaceAddress> subit = sublist.iterator();
                // For each subInterface Address
                while (subit.hasNext())
                {
                    InterfaceAddress subia = subit.next();
                    InetAddress IPAddress = subia.getBroadcast();
                    if (IPAddress!=null && !IPAddress.isLoopbackAddress()) {
                        LinkedList<mount> NetworkData = UDP_Find_Mounts(IPAddress,23);
                        SystemData.addAll(NetworkData);
                    }
                }
            }
        }
        // Hands the whole list over at once; if a step throws, such as when the interfaces can't
        // be listed, what was found so far is handed over instead.
        trigger.provide_it(SystemData);
    } catch (Exception e) {try {trigger.provide_it(SystemData);} catch (Exception e1) {}}
    }
   }

    // returns a LinkedList of mount objects which responded to the 
    // UDP query on the given network
    static LinkedList<mount> UDP_Find_Mounts(InetAddress IPAddress, int portnum) throws Exception
    {
        LinkedList<mount> MountList = new LinkedList<mount>(); 
        // A fresh socket per network keeps late replies from one broadcast out of the next.
        DatagramSocket clientSocket = new DatagramSocket();
        byte[] sendData = new mount(null).GetQuery().getBytes();
        byte[] receiveData = new byte[512];

        DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, portnum);

        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
        // The timeout is what ends the receive loop: each reply restarts the one-second wait, and
        // the exception thrown after silence is the normal exit.
        clientSocket.setSoTimeout(1000);
        // send the query and collect replies until the receive times out; a network the query
        // can't be sent to, such as one whose adapter is down, gives no replies
        try {
            clientSocket.send(sendPacket);
            while (true) {
              clientSocket.receive(receivePacket);
              // The buffer is reused for every packet, so only the received length is decoded.
              String SingleReply = new String(receivePacket.getData(), 0, receivePacket.getLength());
              // A reply that fails to parse throws here and also ends collection for this network.
              mount mnt = new mount(SingleReply);
              mnt.return_ip=receivePacket.getAddress();
              MountList.add(mnt);
            }
        } catch (Exception e) {}
        clientSocket.close();
        return(MountList);
    }
}
