// Interface file served by the stand-in servers in stubs/ (InterfaceObj.getInterface).
var autentica =
{
  user     : '',
  password : '',
  send     : function(form)
  {
    return form.user.value != '' && form.password.value != '';
  }
}
