//This is a special Exception to indicate that we could not bind to an LDAP server because this binding
//attempt is blocked
class BindAttemptBlockedException extends Exception
{
}
