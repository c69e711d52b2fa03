package unnamed;

// The base of PacketSender (the senders of client requests).
public class BaseSender {
}
