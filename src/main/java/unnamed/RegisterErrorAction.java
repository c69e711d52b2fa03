/*
 * Action that shows a fixed error message asking the user to try the registration again.
 */
package unnamed;

final class RegisterErrorAction implements Action
{
    @Override
    public final void perform() {
        Game.showMessage("Có lỗi khi gửi tin nhắn đăng ký. Xin hãy thử lại");
    }
}
